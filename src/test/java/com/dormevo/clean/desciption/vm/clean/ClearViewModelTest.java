package com.dormevo.clean.desciption.vm.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.file.FileUtils;
import app.scan.AppScanner;
import app.scan.JunkItem;
import app.scan.PackageGroup;
import app.scan.ScanListener;

import com.dormevo.clean.desciption.junk.scan.CacheScanner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearViewModelTest {
    private PackageManager pm;

    @Before
    public void setUp() throws Exception {
        // LiveData hands each posted value straight to its observers (on the scanner threads), so
        // the test sees every size text rather than the last one the main thread picked up
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            // Claiming every thread is the main one lets setValue run on the scanner threads
            // without its main-thread check failing.
            @Override public boolean isMainThread() { return true; }
        });
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The cache scan walks the per-package dirs under external Android/data.
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // Game cache: 3000 + 1000 = 4000 bytes, one file of it in a subfolder.
        fill(new File(data, "com.example.game/cache/img/a.bin"), 3000);
        fill(new File(data, "com.example.game/cache/b.bin"), 1000);
        // A cache dir with no files, which must not be listed as a group.
        assertTrue(new File(data, "com.example.empty/cache").mkdirs());
        // An installed app with 5000 bytes in the cache of its data dir.
        fill(new File(install("com.example.chat"), "cache/c.bin"), 5000);
        // Installed but with no cache, so it is reported with size 0.
        install("com.example.idle");
        // 7000 bytes in this package's cache, which must be left out of every total.
        fill(new File(install("com.huawei.market"), "cache/d.bin"), 7000);
    }

    @After
    public void tearDown() {
        // Restores the default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
        GlobalContext.INSTANCE.stop();
    }

    private static void fill(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes a file of exactly that size without writing any data.
            out.setLength(bytes);
        }
    }

    /** Installs an app with its data dir beside this app's (as /data/user/0/PKG) and returns it. */
    private File install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The data dir is a sibling of this app's own, under the same parent.
        info.applicationInfo.dataDir = new File(RuntimeEnvironment.getApplication().getDataDir().getParentFile(),
                packageName).getPath();
        shadowOf(pm).installPackage(info);
        // Returns the dataDir as the package manager reports it.
        return new File(pm.getApplicationInfo(packageName, 0).dataDir);
    }

    /** WifiOptimizeActivity's scan: a growing size text, then the groups that hold something. */
    @Test
    public void scanJunkReportsRunningSizeThenNonEmptyGroups() throws Exception {
        // NewInstanceFactory works because the model has a no-argument constructor.
        ClearViewModel model = new ViewModelProvider(new ViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(ClearViewModel.class);
        List<String> sizes = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // observeForever needs no lifecycle owner, and every posted text is kept in order.
        model.getSizeTextLiveData().observeForever(sizes::add);
        // The items list is posted once, at the end, so it releases the wait.
        model.getItemsLiveData().observeForever(items -> done.countDown());
        model.scanJunk();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        List<JunkItem> items = model.getItemsLiveData().getValue();
        assertEquals(2, items.size());
        assertEquals("com.example.game", items.get(0).groups.get(0).packageName); // cache junk first
        assertEquals(1, items.get(0).groups.size());
        // 4000 bytes of game cache; the empty dir adds nothing.
        assertEquals(4000, items.get(0).getTotalSize());
        assertTrue(items.get(1).isSelected()); // app caches, huawei's left out
        assertEquals(5000, items.get(1).getTotalSize());

        // every text posted, in order: it never shrinks and ends at the sum of both groups
        assertEquals(FileUtils.formatSize(9000), sizes.get(sizes.size() - 1));
        // The first text is below the total, so texts are posted while scanning, not just once at
        // the end.
        assertTrue(sizes.toString(), bytes(sizes.get(0)) < 9000);
        for (int i = 1; i < sizes.size(); i++) {
            assertTrue(sizes.toString(), bytes(sizes.get(i)) >= bytes(sizes.get(i - 1)));
        }
    }

    /** Each scanner reports every group it keeps as found, then its result once. */
    @Test
    public void eachScannerReportsItsResultOnce() {
        Map<String, Long> found = new HashMap<>();
        List<JunkItem> results = new ArrayList<>();
        ScanListener listener = new ScanListener() {
            @Override
            public void onPackageFound(PackageGroup group) {
                found.put(group.packageName, group.getTotalSize());
            }

            @Override
            public void onScanFinished(JunkItem junk) {
                results.add(junk);
            }
        };
        new CacheScanner().scan(listener);
        // One result per scan call. The list is shared, so it holds two after the second scanner.
        assertEquals(1, results.size());
        // Only the game is found; the empty cache dir is not reported.
        assertEquals(Map.of("com.example.game", 4000L), found);

        found.clear();
        new AppScanner().scanInstalledApps(listener);
        assertEquals(2, results.size());
        assertEquals(5000L, (long) found.get("com.example.chat"));
        // An app with nothing cached is still reported, at 0.
        assertEquals(0L, (long) found.get("com.example.idle"));
        assertFalse(found.containsKey("com.huawei.market"));
        // This app's own package is not reported.
        assertFalse(found.containsKey(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** "3.91KB" -> bytes, for ordering the texts. */
    private static double bytes(String text) {
        String unit = text.replaceAll("[0-9.]", ""); // B, KB, MB or GB
        double number = Double.parseDouble(text.substring(0, text.length() - unit.length()));
        // Each unit step is a power of 1024: "3.91KB" is 3.91 * 1024 = 4003.84 bytes.
        return number * Math.pow(1024, List.of("B", "KB", "MB", "GB").indexOf(unit));
    }
}
