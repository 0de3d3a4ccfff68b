package com.mf.funchat.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * ARouter finds its generated route tables by scanning the app's dex files, which a JVM host has not:
 * this shadow lists the classes of the given package from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        java.util.List<URL> urls = Collections.list(ShadowClassUtils.class.getClassLoader().getResources(path));
        // arouter-api's own routes (the autowired service) sit in a jar without directory entries
        urls.add(ShadowClassUtils.class.getClassLoader().getResource("com/alibaba/android/arouter/launcher/ARouter.class"));
        for (URL url : urls) {
            if ("jar".equals(url.getProtocol())) {
                for (JarEntry e : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    String n = e.getName();
                    if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                String[] files = new File(url.toURI()).list();
                for (String n : files == null ? new String[0] : files) {
                    if (n.endsWith(".class")) names.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            }
        }
        return names;
    }
}
