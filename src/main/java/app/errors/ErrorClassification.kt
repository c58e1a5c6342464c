/*
 * Holds error codes grouped as other, transient and login, each mapping a code to an optional set
 * of subcodes, plus an optional message, title and URL. getInstance lazily builds one shared
 * default through createDefault under a lock. parseErrorMap turns a JSON "items" list into the
 * same code-to-subcodes shape.
 */
package app.errors

import org.json.JSONArray
import org.json.JSONObject

internal class ErrorClassification(
    val otherErrors: Map<Int, Set<Int?>?>?,
    val transientErrors: Map<Int, Set<Int?>?>,
    val loginErrors: Map<Int, Set<Int?>?>,
    val errorMessage: String?,
    val errorTitle: String?,
    val errorUrl: String?) {

    companion object {
        /**
         * Only getInstance assigns this field, so every call after the first returns the same
         * object.
         */
        private var instance: ErrorClassification? = null

        @Synchronized
        fun getInstance(): ErrorClassification {
            if (instance == null) {
                instance = createDefault()
            }
            return instance!!
        }

        fun createDefault(): ErrorClassification {
            // Each code maps to null rather than to a set of subcodes.
            val transientErrors = hashMapOf<Int, Set<Int?>?>(
                    Pair(2, null),
                    Pair(4, null),
                    Pair(9, null),
                    Pair(17, null),
                    Pair(341, null)
            )
            val loginErrors = hashMapOf<Int, Set<Int?>?>(
                    Pair(102, null),
                    Pair(190, null),
                    Pair(412, null)
            )
            // In the default instance, otherErrors and the message, title and URL are all null.
            return ErrorClassification(null, transientErrors, loginErrors, null, null, null)
        }

        fun parseErrorMap(obj: JSONObject): Map<Int, Set<Int>?>? {
            val jsonArray: JSONArray? = obj.optJSONArray("items")
            // An empty items array returns null rather than an empty map.
            if (jsonArray!!.length() == 0) {
                return null
            }
            val map: MutableMap<Int, Set<Int>?> = HashMap()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject: JSONObject? = jsonArray.optJSONObject(i)
                if (jsonObject != null) {
                    val code = jsonObject.optInt("code")
                    // Entries that are not objects, or whose code is missing or 0, are skipped. If
                    // a code repeats, the later entry overwrites the earlier one.
                    if (code != 0) {
                        var subCodes: HashSet<Int>? = null
                        val jsonArray2 = jsonObject.optJSONArray("subcodes")
                        if (jsonArray2 != null) {
                            val alength2 = jsonArray2.length()
                            // A missing or empty subcodes array leaves null for that code. Zero
                            // subcodes are dropped, so {"code":5,"subcodes":[0]} maps 5 to an
                            // empty set, while {"code":5,"subcodes":[]} maps 5 to null.
                            if (alength2 > 0) {
                                subCodes = HashSet<Int>()
                                for (j in 0 until alength2) {
                                    val subCode = jsonArray2.optInt(j)
                                    if (subCode != 0) {
                                        (subCodes as HashSet<Int>).add(subCode)
                                    }
                                }
                            }
                        }
                        map[code] = subCodes
                    }
                }
            }
            return map
        }
    }
}
