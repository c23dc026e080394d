/*
 * Copies every file entry of the jar named by the first argument into the folder named by the
 * second, keeping each entry's path. Class files whose bytes contain the old support prefix go
 * through ASM, where a ClassRemapper asks the anonymous Remapper for each internal type name, and
 * the Remapper rewrites it by the first matching prefix in NAMES. All other entries, and classes
 * without that prefix, are written byte for byte.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a library's classes.jar into a folder as Gradle's jetifier would: class references to
 * the old support library (android/support/...) become their AndroidX names. Used by
 * android-resources.sh for libraries built before AndroidX (materialdatetimepicker 3.6.4); only
 * the names such libraries use are mapped, and an unmapped one stops the build.
 * Run: java -cp asm.jar:asm-commons.jar tools/Jetify.java classes.jar out-folder
 */
public class Jetify {

    /**
     * Keys ending in a slash move a whole package. The other keys are class names with no trailing
     * separator, so nested classes follow by prefix:
     * android/support/v7/widget/RecyclerView$Adapter becomes
     * androidx/recyclerview/widget/RecyclerView$Adapter. The LinkedHashMap keeps insertion order,
     * which is the order map() tries the keys in.
     */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/annotation/", "androidx/annotation/");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap");
        NAMES.put("android/support/v4/view/accessibility/", "androidx/core/view/accessibility/");
        NAMES.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        NAMES.put("android/support/v4/view/AccessibilityDelegateCompat", "androidx/core/view/AccessibilityDelegateCompat");
        NAMES.put("android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        NAMES.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        NAMES.put("android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper");
        NAMES.put("android/support/v7/widget/LinearSnapHelper", "androidx/recyclerview/widget/LinearSnapHelper");
    }

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                if (!name.startsWith("android/support/")) {
                    return name;
                }
                for (Map.Entry<String, String> entry : NAMES.entrySet()) {
                    if (name.startsWith(entry.getKey())) {
                        return entry.getValue() + name.substring(entry.getKey().length());
                    }
                }
                // An old name with no entry throws out of reader.accept and ends main, and the
                // files already written for earlier entries stay in the folder.
                throw new IllegalStateException("Jetify: no AndroidX name for " + name);
            }
        };
        try (ZipInputStream jar = new ZipInputStream(Files.newInputStream(Paths.get(args[0])))) {
            for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                byte[] bytes = jar.readAllBytes();
                // ISO-8859-1 turns each byte into one char, so the ASCII prefix stored in the
                // class's constant pool is found as it is. This test only decides whether ASM runs
                // at all.
                if (entry.getName().endsWith(".class")
                        && new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    ClassReader reader = new ClassReader(bytes);
                    // Flags 0 carry the reader's stack map frames and max sizes over unchanged
                    // instead of recomputing them. Recomputing frames would need the renamed
                    // classes to be loadable.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                Path file = out.resolve(entry.getName());
                Files.createDirectories(file.getParent());
                Files.write(file, bytes);
            }
        }
    }
}
