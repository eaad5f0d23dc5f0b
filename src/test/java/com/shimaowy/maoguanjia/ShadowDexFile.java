package com.shimaowy.maoguanjia;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Robolectric has no dex: DexFile's natives do nothing, so DexFile.entries() throws
 * NullPointerException. This shadow answers the class list of "the APK" with the classes
 * on the host class path (target/classes holds the app, its modules' and the AARs' classes),
 * so code that scans the dex for generated classes, like ARouter.init, finds them.
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static String[] classNames;

    @Implementation
    protected static synchronized String[] getClassNameList(Object cookie) {
        if (classNames == null) {
            classNames = scanClassPath();
        }
        return classNames.clone();
    }

    private static String[] scanClassPath() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                Path root = file.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                            .forEach(p -> add(p, names));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else if (file.isFile() && file.getName().endsWith(".jar")
                    && !file.getName().startsWith("android-all")) {
                try (ZipFile jar = new ZipFile(file)) {
                    for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        add(e.nextElement().getName(), names);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    private static void add(String path, List<String> names) {
        if (path.endsWith(".class") && !path.startsWith("META-INF/")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
