/*
 * Checks whether a package is installed by collecting the package name of every installed package
 * and testing the given name against that list.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class InstallUtils {
	public static boolean isInstalled(Context context, String uri) {

		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);
		List<String> nameList = new ArrayList<String>();
		for (int i = 0; i < packageList.size(); i++) {
			nameList.add(packageList.get(i).packageName);
		}

		// Matching is exact and case-sensitive, so uri must be a full package name.
		return nameList.contains(uri);

	}
}
