package com.zentevio.tv.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;

/**
 * An APK from the app's assets, copied to external storage so PackageManager can read its name,
 * version and signatures.
 */
public final class PluginPackage {
	public final String packageName, versionName;
	public final int versionCode;
	
	private File file;
	private Signature[] signatures;
	
	private PluginPackage(Context context, String apk) throws IOException {
		// The file is named by the hex hash of the asset path, so the same asset always maps to
		// the same file. An old copy is deleted first.
		file = new File(context.getExternalFilesDir("plugins") + File.separator + Integer.toHexString(apk.hashCode()));
		file.delete();
		file.createNewFile();
		
		InputStream input = null;
		OutputStream output = null;
		try {
			input = context.getAssets().open(apk);
			output = new FileOutputStream(file);
			
			byte[] buf = new byte[1024];
			int len;

			// read returns -1 at end of stream, which ends the loop.
			while ((len = input.read(buf)) >= 0) {
				output.write(buf, 0, len);
			}
			output.flush();
		} finally {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		}
		
		// If the archive cannot be parsed, info is null and the next line throws. findInstalled
		// catches that per asset.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		packageName = info.packageName;
		versionName = info.versionName;
		versionCode = info.versionCode;
		signatures = info.signatures;
	}
	
	public final File getFile() {
		return file;
	}
	
	public final String getFilePath() {
		return (file == null ? null : file.getPath());
	}
	
	@Override
	public final void finalize() {
		signatures = null;
		
		if (file != null) {
			file.delete();
		}
	}
	
	// Returns the first bundled plugin signed with the same keys as the "android" system package.
	public static PluginPackage findInstalled(Context context) {
		AssetManager assets = context.getAssets();
		PackageManager manager = context.getPackageManager();
		
		try {
    		PackageInfo base = manager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
    		
    		String[] apks = assets.list("plugins");
    		for (String apk: apks) {
    			try {
        			PluginPackage p = new PluginPackage(context, "plugins" + File.separator + apk);
    				
    				boolean matched = false;
    				if (base.signatures != null && p.signatures != null) {
    					// The signatures are compared as sets, so order and duplicates do not
    					// matter.
    					matched = (new HashSet<Signature>(Arrays.asList(base.signatures))).equals(new HashSet<Signature>(Arrays.asList(p.signatures)));
    				}
    				
    				if (matched) {
    					return p;
    				}
    				
    				// A non-matching candidate's copy is removed right away.
    				p.finalize();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (Exception e) {	
    	}
		
		return null;
	}
}
