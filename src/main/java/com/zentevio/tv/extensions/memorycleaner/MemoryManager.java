/*
 * Reads memory figures for the cleaner and kills background processes. The total is read once from
 * /proc/meminfo at construction, while available memory is fetched from ActivityManager on every
 * call, so ratios combine a fixed total with a fresh available figure. Kill decisions skip any
 * package whose name starts with an entry of the prefix set filled in the constructor.
 */
package com.zentevio.tv.extensions.memorycleaner;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryManager {
	public final long totalMemory;
	private ActivityManager activityManager;
	private ActivityManager.MemoryInfo memoryInfo;
	private final Set whitelist;

	public MemoryManager(Context context) {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
		totalMemory = readTotalMemory();

		// package prefixes that are never killed
		whitelist = new HashSet();
		// The app's own package name is a prefix too, so the app and any package named under it
		// are never killed.
		whitelist.add(context.getPackageName());
		whitelist.add("com.duokan.duokantv");
		whitelist.add("com.android.launcher");
		whitelist.add("com.xiaomi");
		whitelist.add("com.android.providers.userdictionary");
		whitelist.add("com.android.inputmethod.latin");
		whitelist.add("com.svox.pico");
		whitelist.add("com.miui.cloudservice");
		whitelist.add("com.android");
	}

	public final long getAvailableMemory() {
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	public final float getAvailableRatio() {
		return ((float) getAvailableMemory()) / totalMemory;
	}

	public final void killBackgroundApps() {
		List infoItems = activityManager.getRunningAppProcesses();
		Iterator infoIt = infoItems.iterator();
		while (true) {
			if (!infoIt.hasNext())
				return;
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) infoIt
					.next();
			// Only processes ranked below the foreground are touched.
			if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.pkgList != null) {
				String[] pkgArray = info.pkgList;
				for (String pkg : pkgArray) {
					// Each package of a process is checked on its own and killed only when no
					// entry is a prefix of its name; null or empty entries match nothing. The
					// inner loop scans every entry before deciding.
					if (pkg != null && pkg.length() > 0) {
						Iterator wlIt = whitelist.iterator();
						boolean whitelistHit = false;
						while (true) {
							if (!wlIt.hasNext()) {
								if (!whitelistHit) {
									activityManager.killBackgroundProcesses(pkg);
								}
								break;
							}
							String wl = (String) wlIt.next();
							if (wl == null || wl.length() <= 0 || !pkg.startsWith(wl)) {
								continue;
							}
							whitelistHit = true;
						}
					}
				}
			}
		}
	}

	private static long readTotalMemory() {
		long memKb = 0L;
		String infoLine = null;
		// Matches lines such as "MemTotal:  2048000 kB", capturing the field name and the number.
		Pattern pattern = Pattern.compile("^(\\S+):\\s+(\\d+) kB$");

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/meminfo"));
			while ((infoLine = br.readLine()) != null) {
				Matcher matcher = pattern.matcher(infoLine);
				if (matcher.matches() && matcher.groupCount() >= 2) {
					String category = matcher.group(1);
					if ("MemTotal".equals(category)) {
						String kb = matcher.group(2);
						// Kilobytes become bytes, so 2048000 kB gives 2,097,152,000. If no
						// MemTotal line is found or reading throws, 0 is returned.
						memKb = Integer.valueOf(kb) * 1024L;
						break;
					}
				}
			}
			br.close();
		} catch (IOException e) {

		}
		return memKb;
	}
}
