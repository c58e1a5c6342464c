#!/usr/bin/env bash
# Joins the AARs into the build, links the resources with aapt and stages the sources to compile.
# Run by Maven (generate-sources) from the project root; the AARs were copied to target/aars.
set -euo pipefail
T=target
# target/classes is rebuilt from the AARs each time, so no class of a file left out stays behind
rm -rf "$T/staged-src" "$T/r" "$T/classes"
mkdir -p "$T/aar" "$T/classes" "$T/staged-src" "$T/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    # aapt 1 knows <item type="id">, not the newer <id> tag
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$T/resources.ap_"
cp -r "$T/r/." "$T/staged-src/"
# the stand-ins for outside code that no registry serves
cp -rs "$PWD/stubs/java/." "$T/staged-src/"
# every source file but those listed out in build/left-out.txt
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > "$T/all-sources.txt"
{ grep -v '^#' build/left-out.txt || true; } | sed '/^$/d' | sort > "$T/left-out.sorted"
comm -23 "$T/all-sources.txt" "$T/left-out.sorted" | while read -r f; do
  mkdir -p "$T/staged-src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/staged-src/$f"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belrinor.mundoplus
PROPS
