package com.almefen.myuitl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GoToScoreUtils {

    /**
     * 获取已安装的应用商店，未安装的已知商店加在列表末尾
     */
    public static ArrayList<String> getInstallAppMarkets(Context context) {
        // Known store packages in a fixed order; those not found installed end up after the
        // installed ones in the result.
        ArrayList<String> pkgNames = new ArrayList<>();
        //根据应用市场的包名大全查询第三方评分软件
        pkgNames.add("com.xiaomi.market");
        pkgNames.add("com.lenovo.leos.appstore");
        pkgNames.add("com.oppo.market");
        pkgNames.add("com.tencent.android.qqdownloader");
        pkgNames.add("com.qihoo.appstore");
        pkgNames.add("com.baidu.appsearch");
        pkgNames.add("com.huawei.appmarket");
        pkgNames.add("com.wandoujia.phoenix2");
        pkgNames.add("com.hiapk.marketpho");

        ArrayList<String> marketpkgs = new ArrayList<String>();
        if (context == null) {
            return marketpkgs;
        }

        //根据intent的Category为android.intent.category.APP_MARKET筛选出
        //机器上的应用市场
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> activities = pManager.queryIntentActivities(localIntent, 0);
        // When no activity answers the market intent, the method returns an empty list, so the
        // known stores are not appended in this case either.
        if (activities == null || activities.size() == 0) {
            return marketpkgs;
        }
        int size = activities.size();
        // One entry is added per resolved activity, so a store exposing two market activities
        // appears twice; a failed or empty package name is skipped.
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                pkgName = activities.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkgName)) {
                marketpkgs.add(pkgName);
            }
        }

        //获取未在系统安装的市场加入列表末尾
        pkgNames.removeAll(marketpkgs);
        marketpkgs.addAll(pkgNames);
        return marketpkgs;
    }

    /**
     * 查询已安装的应用商店
     */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgNames = new ArrayList<String>();
        if (context == null) {
            return pkgNames;
        }

        //查询所有应用市场
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pManager = context.getPackageManager();
        // This is the same query as getInstallAppMarkets but without the known-store tail, so the
        // list holds only packages that resolve as markets.
        List<ResolveInfo> activities = pManager.queryIntentActivities(localIntent, 0);
        if (activities == null || activities.size() == 0) {
            return pkgNames;
        }
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                pkgName = activities.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkgName)) {
                pkgNames.add(pkgName);
            }
        }

        return pkgNames;
    }

    /**
     * 在特定市场中选择有的应用
     */
    public static ArrayList<String> filterInstalledPkgs(Context context, ArrayList<String> checkedMarkets) {
        ArrayList<String> pkgNames = new ArrayList<>();
        if (context == null || checkedMarkets == null || checkedMarkets.size() == 0) {
            return pkgNames;
        }

        PackageManager pManager = context.getPackageManager();
        // Every installed package is fetched once and scanned for each checked market, costing
        // markets × packages comparisons.
        List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
        int pkgSize = packageInfos.size();
        int marketSize = checkedMarkets.size();
        // The outer loop runs over checkedMarkets, so the result keeps the caller's order and
        // repeats a name listed twice; break stops at the first installed match.
        for (int i = 0; i < marketSize; i++) {
            for (int j = 0; j < pkgSize; j++) {
                String pkgName = checkedMarkets.get(i);
                String appPkg = "";
                try {
                    appPkg = packageInfos.get(j).applicationInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(appPkg)) {
                    if (appPkg.equals(pkgName)) {
                        pkgNames.add(appPkg);
                        break;
                    }
                }
            }
        }

        return pkgNames;
    }


    /**
     * 启动应用商店，进入app针对指定app评价
     *
     * @param context
     * @param appPkg       被评价的应用包名
     * @param marketPkg    评价商店
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without marketPkg the system picks or asks among all stores; with it, only that
            // package may handle the intent.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // Needed because context may be a non-Activity such as the Application, which cannot
            // start an activity outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no store handling the intent, is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace();
        }
    }
}
