/*
 * Applies attribute bytes to the file at a path, choosing by the os.name property between DOS
 * attributes on Windows and POSIX permissions elsewhere. A null or empty array, or zero in the
 * bytes a branch reads, leaves the file untouched. An IOException is swallowed, so callers get no
 * signal of whether anything changed.
 */
package files;

import net.lingala.zip4j.util.BitUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;

public class FilePermissions {

    public static void applyFileAttributes(final Path path, final byte[] fileAttrs) {
        if ((null == fileAttrs) || (0 == fileAttrs.length)) {
            return;
        }

        final String os = System.getProperty("os.name").toLowerCase();
        // Any name containing "win" takes the DOS branch, and the else-if's contains("") matches
        // every string, so all other names take the POSIX branch.
        if (os.contains("win")) {
            // windows
            if (0 == fileAttrs[0]) {
                return;
            }

            final DosFileAttributeView attrView =
                    Files.getFileAttributeView(path, DosFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
            try {
                // Each setter runs on its own, so an IOException partway through keeps earlier
                // changes. For example, byte 0x21 sets bits 0 and 5, which makes the file
                // read-only and archived.
                attrView.setReadOnly(BitUtils.isBitSet(fileAttrs[0], 0));
                attrView.setHidden(BitUtils.isBitSet(fileAttrs[0], 1));
                attrView.setSystem(BitUtils.isBitSet(fileAttrs[0], 2));
                attrView.setArchive(BitUtils.isBitSet(fileAttrs[0], 5));
            } catch (final IOException e) {
                // attributes are left unchanged
            }
        } else if (os.contains("mac") || os.contains("")) {
            // every other system: POSIX permissions
            if ((0 == fileAttrs[2]) && (0 == fileAttrs[3])) {
                return;
            }

            // This branch needs at least four bytes, and a shorter array throws at the index check
            // above, which is outside the try. The set replaces all existing permissions: byte 3 =
            // 0x01 with byte 2 = 0xA4 (bits 7, 5 and 2) gives rw-r--r--.
            try {
                final Set<PosixFilePermission> perms = new HashSet<>();

                addPermissionIfBitSet(fileAttrs[3],  0, perms, PosixFilePermission.OWNER_READ);
                addPermissionIfBitSet(fileAttrs[2],  7, perms, PosixFilePermission.OWNER_WRITE);
                addPermissionIfBitSet(fileAttrs[2],  6, perms, PosixFilePermission.OWNER_EXECUTE);
                addPermissionIfBitSet(fileAttrs[2],  5, perms, PosixFilePermission.GROUP_READ);
                addPermissionIfBitSet(fileAttrs[2],  4, perms, PosixFilePermission.GROUP_WRITE);
                addPermissionIfBitSet(fileAttrs[2],  3, perms, PosixFilePermission.GROUP_EXECUTE);
                addPermissionIfBitSet(fileAttrs[2],  2, perms, PosixFilePermission.OTHERS_READ);
                addPermissionIfBitSet(fileAttrs[2],  1, perms, PosixFilePermission.OTHERS_WRITE);
                addPermissionIfBitSet(fileAttrs[2],  0, perms, PosixFilePermission.OTHERS_EXECUTE);

                Files.setPosixFilePermissions(path, perms);
            } catch (final IOException e) {
                // permissions are left unchanged
            }
        }
    }

    /**
     * Adds the permission when bit bitPos of toCheck is set, and the set ignores duplicates.
     */
    public static void addPermissionIfBitSet(final byte toCheck, int bitPos,
            Set<PosixFilePermission> perms, PosixFilePermission permission) {
        if (BitUtils.isBitSet(toCheck, bitPos)) {
            perms.add(permission);
        }
    }

}
