/*
 * Turns ad settings stored in the "gdt_ad_info" SharedPreferences into ordered lists of ad network
 * names, which callers are expected to try in the order given. Each list method re-reads a rule
 * type and one integer weight per network on every call, so nothing is cached between calls. Rule
 * type 0 sorts networks by weight, highest first, and drops zero weights. Any other rule type
 * draws a number from 1 to 100 to choose the first network by cumulative weight bands, then
 * appends the remaining non-zero networks by weight. The variants differ in which networks they
 * consider and whether facebook expands into three numbered entries.
 */
package cn.fenlanix.hw05.adview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.fenlanix.hw05.application.MyApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdUtils {

    //广告位标识
    public static final String store_banner_appid = "store_banner_appid";
    public static final String store_banner_adid = "store_banner_adid";
    public static final String store_informationflow_appid = "store_informationflow_appid";
    public static final String store_informationflow_adid = "store_informationflow_adid";

    public static final String shelf_na_appid = "shelf_na_appid";
    public static final String shelf_na_adid = "shelf_na_adid";
    public static final String person_na_appid = "person_na_appid";
    public static final String person_na_adid = "person_na_adid";
    public static final String bookshelf_appid = "bookshelf_appid";
    public static final String bookshelf_adid = "bookshelf_adid";
    public static final String reading_appid = "reading_appid";
    public static final String reading_adid = "reading_adid";
    public static final String informationflow_appid = "informationflow_appid";
    public static final String informationflow_adid = "informationflow_adid";
    public static final String book_detail_appid = "book_detail_appid";
    public static final String book_detail_adid = "book_detail_adid";


    public static final String admob_category_banner = "";
    public static final String admob_reader_banner = "";
    public static final String admob_shelf_baner = "";
    public static final String admob_unit_id = "";
    public static final String admob_appid = "";

    /**
     * 根据广告位标识获取广告id
     */
    public static String getGDTId(SoftReference<Context> context, String key) {
        // Stays "" when the key is absent or the read fails. If the SoftReference has been
        // cleared, get() returns null and the resulting exception is caught, so the caller also
        // gets "".
        String gdt_id = "";
        try {
            SharedPreferences preferences = context.get().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
            gdt_id = preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gdt_id;
    }

    /**
     * Reads the fixed key "readerid" from the same preferences file. There is no try/catch here,
     * so the referenced Context must still be reachable; any exception goes to the caller.
     */
    public static String getGDTAppId(SoftReference<Context> context) {
        SharedPreferences preferences = context.get().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        String gdt_appid = preferences.getString("readerid", "");
        return gdt_appid;
    }

    /**
     * 根据广告渠道比例获取阅读页广告渠道的加载顺序
     */
    public static List<String> getChapterPageAdQuDao() {
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        // Unlike the other list methods, the keys here are fixed "reader_page_*" names rather than
        // built from a caller-supplied prefix. Missing keys read as 0, so an unconfigured device
        // gets rule 0 with all weights 0.
        int rule_type = preferences.getInt("reader_page_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt("reader_page_admob_native", 0);//谷歌加载权重
        int facebook_rate = preferences.getInt("reader_page_facebook_native", 0);//facebook 加载权重
        int mopub_rate = preferences.getInt("reader_page_mopub_native", 0);//mopub 加载权重
        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        // The map keys are the exact strings placed in the returned list, so callers must match on
        // these names.
        map.put("admob_native", admob_rate);
        map.put("facebook_native1", facebook_rate);
        map.put("mopub_native", mopub_rate);
        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        // Sorts in descending order of weight. Collections.sort is stable, so equal weights keep
        // HashMap iteration order, which is not specified.
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        // Example: admob 30, facebook 50, mopub 0 gives [facebook_native1, admob_native]. If all
        // three weights are 0, the list comes back empty.
        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("排序结果：" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                // Only exactly 0 is excluded. A negative weight is kept and, because of the sort,
                // ends up last.
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            // nextInt(100) yields 0 to 99. The modulo leaves that unchanged, so adding 1 gives a
            // draw from 1 to 100.
            baifenbi = baifenbi % 100 + 1;

            // The bands are cumulative: admob covers 1..a, facebook covers a+1..a+f, and mopub
            // covers a+f+1..a+f+m. With 30/50/20, a draw of 45 falls in 31..80 and picks facebook.
            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                quDaoList.add("admob_native");
            } else if (baifenbi > admob_rate && baifenbi <= (admob_rate + facebook_rate)) {//比例是累加的
                // Choosing facebook adds three consecutive entries, numbered 1 to 3, as the head
                // of the list.
                quDaoList.add("facebook_native1");
                quDaoList.add("facebook_native2");
                quDaoList.add("facebook_native3");
            } else if (baifenbi > (admob_rate + facebook_rate) && baifenbi <= (admob_rate + facebook_rate + mopub_rate)) {
                quDaoList.add("mopub_native");
            } else {
                // This branch is reached when the draw exceeds the total of all weights. For
                // example, with 20/0/30 a draw of 70 leads here, and admob_native goes first even
                // when its own weight is 0.
                quDaoList.add("admob_native");
            }
            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                // Only index 0 is compared. When facebook leads, that is facebook_native1, so its
                // entry is skipped here and the three facebook entries are not added twice.
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    if (raiting != 0) {
                        quDaoList.add(mapping.getKey());
                        // When facebook is not first, it still brings its second and third
                        // entries, placed right after facebook_native1 at its weight rank.
                        if (mapping.getKey().equals("facebook_native1")) {
                            quDaoList.add("facebook_native2");
                            quDaoList.add("facebook_native3");
                        }
                    }
                }
            }
        }
        // In the random path the list always has at least one entry. In rule 0 it may be empty.
        return quDaoList;
    }

    /**
     * 获取广告比例 大于0 会加载  等于0 不会
     * 获取广告渠道
     */
    public static List<String> getAdQuDao(String str) {
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        // Keys are built from the prefix. For str "home", the method reads "home_rule_type",
        // "home_google", "home_facebook" and "home_mopub".
        int rule_type = preferences.getInt(str + "_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt(str + "_google", 0);//谷歌加载权重
        int facebook_rate = preferences.getInt(str + "_facebook", 0);//facebook 加载权重
        int mopub_rate = preferences.getInt(str + "_mopub", 0);//mopub 加载权重

        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        // google is always put in the map. facebook and moPub are added only when their weight is
        // non-zero. Zero weights are dropped again in both loops, so either way the output is the
        // same.
        map.put("google", admob_rate);
        if (facebook_rate != 0)
            map.put("facebook", facebook_rate);
        if (mopub_rate != 0)
            map.put("moPub", mopub_rate);

        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        // Example: google 0, facebook 60, moPub 40 gives [facebook, moPub]. google is left out
        // because its weight is 0.
        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("test排序结果：优先" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
            // Returning here skips the summary print at the end, so only the per-entry lines are
            // logged in rule 0.
            return quDaoList;
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            baifenbi = baifenbi % 100 + 1;

            // With google 50, facebook 30, moPub 20, draws 1-50 pick google, 51-80 pick facebook
            // and 81-100 pick moPub. The result is then completed in weight order, for example
            // [facebook, google, moPub].
            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            } else if (baifenbi > admob_rate && baifenbi <= (admob_rate + facebook_rate)) {//比例是累加的
                System.out.println("广告渠道 比例 ：facebook");
                quDaoList.add("facebook");
            } else if (baifenbi > (admob_rate + facebook_rate) && baifenbi <= (admob_rate + facebook_rate + mopub_rate)) {
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            } else {
                // Draws past the weight total default to google even when its weight is 0. Because
                // the loop below drops zero weights, google then appears only once.
                quDaoList.add("google");
            }

            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                // Skips only the network already at index 0, so no name appears twice.
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    if (raiting != 0)
                        quDaoList.add(mapping.getKey());
                }
            }
        }
        System.out.println(str + " 广告渠道比例排序：" + quDaoList.toString());
        return quDaoList;
    }

    /**
     * 获取阅读页广告比例 大于0 会加载  等于0 不会
     * 获取广告渠道
     */
    public static List<String> getReadAdQuDao(String str) {
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        // Reads the same prefixed keys as getAdQuDao. The difference is that facebook is stored as
        // facebook1 and expands to three entries.
        int rule_type = preferences.getInt(str + "_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt(str + "_google", 0);//谷歌加载权重
        int facebook_rate = preferences.getInt(str + "_facebook", 0);//facebook 加载权重
        int mopub_rate = preferences.getInt(str + "_mopub", 0);//mopub 加载权重

        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        map.put("google", admob_rate);
        if (facebook_rate != 0)
            map.put("facebook1", facebook_rate);
        if (mopub_rate != 0)
            map.put("moPub", mopub_rate);

        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("test排序结果：优先" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
            return quDaoList;
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            baifenbi = baifenbi % 100 + 1;

            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            } else if (baifenbi > admob_rate && baifenbi <= (admob_rate + facebook_rate)) {//比例是累加的
                System.out.println("广告渠道 比例 ：facebook");
                // A facebook pick makes the first three entries facebook1, facebook2 and
                // facebook3. Then google and moPub follow in weight order if their weights are
                // non-zero.
                quDaoList.add("facebook1");
                quDaoList.add("facebook2");
                quDaoList.add("facebook3");
            } else if (baifenbi > (admob_rate + facebook_rate) && baifenbi <= (admob_rate + facebook_rate + mopub_rate)) {
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            } else {
                quDaoList.add("google");
            }

            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    if (raiting != 0) {
                        quDaoList.add(mapping.getKey());
                        // When facebook is not first, it contributes its three entries at its
                        // weight rank. For example, google 70 and facebook 30 with a google pick
                        // gives [google, facebook1, facebook2, facebook3].
                        if (mapping.getKey().equals("facebook1")) {
                            quDaoList.add("facebook2");
                            quDaoList.add("facebook3");
                        }
                    }
                }
            }
        }
        System.out.println(str + " 广告渠道比例排序：" + quDaoList.toString());
        return quDaoList;
    }

    /**
     * 获取全屏广告比例 大于0 会加载  等于0 不会 -1一直请求
     * 获取广告渠道
     */
    public static List<String> getFullAdQuDao(String str) {
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        int rule_type = preferences.getInt(str + "_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt(str + "_google", 0);//谷歌加载权重
        int facebook_rate = preferences.getInt(str + "_facebook", 0);//facebook 加载权重
        int mopub_rate = preferences.getInt(str + "_mopub", 0);//mopub 加载权重

        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        // All three networks are always entered, whatever their weight, so a facebook weight of -1
        // stays in the map.
        map.put("google", admob_rate);
        map.put("facebook1", facebook_rate);
        map.put("moPub", mopub_rate);

        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("test排序结果：优先" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                // A weight of -1 is non-zero, so in rule 0 facebook1 is still listed, and the
                // descending sort puts it after every network with a weight of 0 or more. A weight
                // of -1 is not expanded to facebook2 and facebook3 here.
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
            return quDaoList;
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            baifenbi = baifenbi % 100 + 1;

            // The google band is 1..admob_rate. A non-positive admob weight leaves it empty, so
            // the draw moves on to the branches below.
            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            } else {
                // A facebook weight of -1 has no band and counts as 0 in the sums. With admob 50,
                // facebook -1 and mopub 50, moPub gets draws 51-100.
                if (facebook_rate != -1 && baifenbi > admob_rate && baifenbi <= (admob_rate + facebook_rate)) {//比例是累加的
                    System.out.println("广告渠道 比例 ：facebook");
                    quDaoList.add("facebook1");
                    quDaoList.add("facebook2");
                    quDaoList.add("facebook3");
                } else if (baifenbi > (admob_rate + Math.max(facebook_rate, 0)) && baifenbi <= (admob_rate + Math.max(facebook_rate, 0) + mopub_rate)) {
                    System.out.println("广告渠道 比例 ：mopub");
                    quDaoList.add("moPub");
                } else {
                    // Reached when the draw lies beyond the summed positive weights. For example,
                    // with 20/-1/30, a draw of 90 ends up here and lists google first.
                    quDaoList.add("google");
                }
            }

            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    // A -1 facebook weight passes this non-zero test too. So after a google or
                    // moPub pick, facebook1 to facebook3 are still appended, and they come last
                    // because of the sort.
                    if (raiting != 0) {
                        quDaoList.add(mapping.getKey());
                        if (mapping.getKey().equals("facebook1")) {
                            quDaoList.add("facebook2");
                            quDaoList.add("facebook3");
                        }
                    }
                }
            }
        }
        System.out.println(str + " 广告渠道比例排序：" + quDaoList.toString());
        return quDaoList;
    }


    /**
     * 获取开屏广告比例 大于0 会加载  等于0 不会
     * 获取广告渠道
     */
    public static List<String> getSplashAdQuDao(String str) {
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        // This method considers only google and moPub. A facebook weight stored under the prefix
        // is never read.
        int rule_type = preferences.getInt(str + "_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt(str + "_google", 0);//谷歌加载权重
        int mopub_rate = preferences.getInt(str + "_mopub", 0);//mopub 加载权重

        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        // Both networks are entered with their raw weights. The zero filter in the loops decides
        // whether they are returned.
        map.put("google", admob_rate);
        map.put("moPub", mopub_rate);

        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("test排序结果：优先" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
            return quDaoList;
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            baifenbi = baifenbi % 100 + 1;

            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            } else if (baifenbi > admob_rate && baifenbi <= (admob_rate + mopub_rate)) {
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            } else {
                // Draws above google+moPub default to google. For example, with 10/20, any draw
                // from 31 to 100 does.
                quDaoList.add("google");
            }

            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    if (raiting != 0) {
                        quDaoList.add(mapping.getKey());
                    }
                }
            }
        }
        System.out.println(str + " 广告渠道比例排序：" + quDaoList.toString());
        return quDaoList;
    }


    /**
     * 获取当前广告比例
     * 获取广告渠道
     */
    public static List<String> getVideoAdQuDao(String str) {
        // Gives the same ordering as getSplashAdQuDao for the same prefix and draw. It considers
        // only google and moPub.
        List<String> quDaoList = new ArrayList<>();
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        int rule_type = preferences.getInt(str + "_rule_type", 0);//广告加载规则：随机加载||优先级
        int admob_rate = preferences.getInt(str + "_google", 0);//谷歌加载权重
        int mopub_rate = preferences.getInt(str + "_mopub", 0);//mopub 加载权重

        //将配置的比例放到map集合里去
        Map<String, Integer> map = new HashMap<>();
        map.put("google", admob_rate);
        map.put("moPub", mopub_rate);

        //将获取的广告渠道比例 对应写入到排序规则
        // 对map进行一个排序的动作，按照value的大小从大到小排序
        List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        // There is no early return in this branch, so the rule 0 result also reaches the summary
        // print at the end.
        if (rule_type == 0) {//rule_type==0的时候 按照 比例的大小 依次加载广告
            for (Map.Entry<String, Integer> mapping : list) {
                System.out.println("test排序结果：优先" + mapping.getKey() + ":" + mapping.getValue());
                int raiting = mapping.getValue();
                if (raiting != 0) {
                    quDaoList.add(mapping.getKey());
                }
            }
        } else {  //按比例随机选出首个渠道，其余渠道按比例大小排在后面
            Random r = new Random();
            int baifenbi = r.nextInt(100);//生成100以内的随机数
            baifenbi = baifenbi % 100 + 1;

            if (baifenbi >= 1 && baifenbi <= admob_rate) {//如果baifenbi大于等于1 ,小于等于 admob_rate
                System.out.println("广告渠道 比例 ：google");
                quDaoList.add("google");
            } else if (baifenbi > admob_rate && baifenbi <= (admob_rate + mopub_rate)) {
                System.out.println("广告渠道 比例 ：mopub");
                quDaoList.add("moPub");
            } else {
                quDaoList.add("google");
            }

            for (Map.Entry<String, Integer> mapping : list) {//将剩下的渠道依次添加进广告渠道列表
                // With only two networks, this adds at most one more entry, the one not chosen
                // first, and only if its weight is non-zero.
                if (!quDaoList.get(0).equals(mapping.getKey())) {
                    int raiting = mapping.getValue();
                    if (raiting != 0) {
                        quDaoList.add(mapping.getKey());
                    }
                }
            }
        }
        // Logs the prefix and the final order for both rule types before returning. In the random
        // path, a new draw is made on every call.
        System.out.println(str + " 广告渠道比例排序：" + quDaoList.toString());
        return quDaoList;
    }
}
