/*
 * Stores and loads inspection shot lists, keyed by the Chinese template names that callers pass
 * in. saveTemplate joins each entry's aimType with newlines and writes the result to
 * SharedPreferencesUtil under one of nine fixed keys. getTemplate maps the same names to a loader
 * that reads that key back and splits it on newlines. When nothing is stored, the custom template
 * falls back to a hard-coded list and the eight standard ones fall back to a text file in the app
 * assets. Every loaded entry starts with status 0, so a reload always discards any progress state.
 */
package com.Evtezo.uav.pilot.custom;

import android.content.Context;
import android.text.TextUtils;

import com.Evtezo.uav.pilot.CommonUtility.FileUti;
import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no instance state; all persistence goes through
 * SharedPreferencesUtil and FileUti.
 */
public class HandTemplate {

    /**
     * Preference keys for the nine saveable templates. saveTemplate writes and the loaders read
     * the same constant, so renaming one leaves data stored under the old key unread.
     */
    public final static String TEMPLATE_CUSTOM="template_custom";//自定义模板
    public final static String TEMPLATE_JLDZ="template_jldz";//交流单回直线模板
    public final static String TEMPLATE_JLDN="template_jldn";//交流单回耐张模板
    public final static String TEMPLATE_JLSZ="template_jlsz";//交流双回直线模板
    public final static String TEMPLATE_JLSN="template_jlsn";//交流双回耐张模板
    public final static String TEMPLATE_ZLDZ="template_zldz";//直流单回直线模板
    public final static String TEMPLATE_ZLDN="template_zldn";//直流单回耐张模板
    public final static String TEMPLATE_ZLSZ="template_zlsz";//直流双回直线模板
    public final static String TEMPLATE_ZLSN="template_zlsn";//直流双回耐张模板

    /**
     * 保存模板
     */
    public static boolean saveTemplate(String nowtemplate, List<TemplateInfo> list){
        // Returns false whenever anything inside throws, such as a null list or a null name in the
        // switch, after logging the message; otherwise it returns what putData reports.
        try {
            StringBuffer sb = new StringBuffer();
            // Entries are joined without a trailing separator, so two entries A and B are stored
            // as A newline B. An empty list is stored as an empty string, which the loaders treat
            // as nothing stored and replace with the default list.
            for (int i=0;i<list.size();i++){
                sb.append(list.get(i).aimType);
                if (i!=list.size()-1){
                    sb.append("\n");
                }
            }
            // The displayed template name picks the preference key; these nine cases must stay in
            // step with the cases in getTemplate.
            switch (nowtemplate){
                case "自定义模板":return SharedPreferencesUtil.putData(TEMPLATE_CUSTOM,sb.toString());
                case "交流单回直线模板":return SharedPreferencesUtil.putData(TEMPLATE_JLDZ,sb.toString());
                case "交流单回耐张模板":return SharedPreferencesUtil.putData(TEMPLATE_JLDN,sb.toString());
                case "交流双回直线模板":return SharedPreferencesUtil.putData(TEMPLATE_JLSZ,sb.toString());
                case "交流双回耐张模板":return SharedPreferencesUtil.putData(TEMPLATE_JLSN,sb.toString());
                case "直流单回直线模板":return SharedPreferencesUtil.putData(TEMPLATE_ZLDZ,sb.toString());
                case "直流单回耐张模板":return SharedPreferencesUtil.putData(TEMPLATE_ZLDN,sb.toString());
                case "直流双回直线模板":return SharedPreferencesUtil.putData(TEMPLATE_ZLSZ,sb.toString());
                case "直流双回耐张模板":return SharedPreferencesUtil.putData(TEMPLATE_ZLSN,sb.toString());
                // Any other name becomes the key itself; getTemplate has no case for such names
                // and returns an empty list, so this data is not read back through it.
                default:return SharedPreferencesUtil.putData(nowtemplate,sb.toString());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            FileUti.WriteLog("保存模板异常："+ex.getMessage());
        }
        return false;
    }

    /**
     * 获取模板
     */
    public static List<TemplateInfo> getTemplate(Context context, String template){
        // Empty, null and the name 无 give a new empty list before the switch, which would
        // otherwise throw on a null string.
        if (TextUtils.isEmpty(template)||template.equals("无")){
            return new ArrayList<>();
        }
        switch (template){
            // 不使用模板 is handled only here; saving under that name goes to the default branch of
            // saveTemplate.
            case "不使用模板":return new ArrayList<>();
            case "自定义模板":return getCustomTemplate();
            case "交流单回直线模板":return getJiaoLiuDanHuiZhiXian(context);
            case "交流单回耐张模板":return getJiaoLiuDanHuiNaiZhang(context);
            case "交流双回直线模板":return getJiaoLiuShuangHuiZhiXian(context);
            case "交流双回耐张模板":return getJiaoLiuShuangHuiNaiZhang(context);
            case "直流单回直线模板":return getZhiLiuDanHuiZhiXian(context);
            case "直流单回耐张模板":return getZhiLiuDanHuiNaiZhang(context);
            case "直流双回直线模板":return getZhiLiuShuangHuiZhiXian(context);
            case "直流双回耐张模板":return getZhiLiuShuangHuiNaiZhang(context);
            // Unknown names yield an empty, modifiable list rather than null, so callers can add
            // to the result without a check.
            default:return new ArrayList<>();
        }
    }

    /**
     * If the stored string is empty, the hard-coded default list is returned; otherwise each
     * newline-separated piece becomes one entry. Unlike the eight standard loaders, it never reads
     * the assets folder.
     */
    private static List<TemplateInfo> getCustomTemplate(){
        String str = SharedPreferencesUtil.getStringData(TEMPLATE_CUSTOM);
        if (TextUtils.isEmpty(str)){
            return getDefaultCustomTemplate();
        }
        List<TemplateInfo> list = new ArrayList<>();
        try{
            // split drops trailing empty pieces, so a stored value ending in a newline adds no
            // blank entry, while two newlines in a row still produce an entry whose aimType is
            // empty.
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            // On an exception the entries built so far are still returned.
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 自定义模板为空时使用的默认模板
     */
    private static List<TemplateInfo> getDefaultCustomTemplate(){
        // Builds the seven default shots in display order; a fresh list and fresh objects are made
        // on every call, so callers may change them without affecting later calls.
        List<TemplateInfo> list = new ArrayList<>();
        // 塔全貌，塔头，塔身 ，杆号牌，塔基，小号侧通道，大号侧通道
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.aimType = "塔全貌";
        templateInfo.status = 0;
        list.add(templateInfo);
        TemplateInfo templateInfo1 = new TemplateInfo();
        templateInfo1.aimType = "塔头";
        templateInfo1.status = 0;
        list.add(templateInfo1);
        TemplateInfo templateInfo2 = new TemplateInfo();
        templateInfo2.aimType = "塔身";
        templateInfo2.status = 0;
        list.add(templateInfo2);
        TemplateInfo templateInfo3 = new TemplateInfo();
        templateInfo3.aimType = "杆号牌";
        templateInfo3.status = 0;
        list.add(templateInfo3);

        TemplateInfo templateInfo4 = new TemplateInfo();
        templateInfo4.aimType = "塔基";
        templateInfo4.status = 0;
        list.add(templateInfo4);

        TemplateInfo templateInfo5 = new TemplateInfo();
        templateInfo5.aimType = "小号侧通道";
        templateInfo5.status = 0;
        list.add(templateInfo5);

        TemplateInfo templateInfo6 = new TemplateInfo();
        templateInfo6.aimType = "大号侧通道";
        templateInfo6.status = 0;
        list.add(templateInfo6);
        return  list;
    }

    /**
     * Shared pattern for the eight standard loaders: stored preference text wins, otherwise the
     * named asset file supplies the default, and each line becomes an entry with status 0.
     */
    private static List<TemplateInfo> getJiaoLiuDanHuiZhiXian(Context context){//交流单回直线模板
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_JLDZ);
            // The asset file is read on every call, even when stored text exists and its contents
            // go unused.
            String str1 = FileUti.getFromAssets(context,"jiaoliudanhuizhixian.txt");
            // An empty stored string counts as no custom edit, so saving an empty list effectively
            // restores the asset default.
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            // With stored text A newline B, the loop yields two entries, A and B, in that order.
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow as the loader above, using TEMPLATE_JLSZ and its own asset file.
     */
    private static List<TemplateInfo> getJiaoLiuShuangHuiZhiXian(Context context){//交流双回直线模板
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_JLSZ);
            String str1 = FileUti.getFromAssets(context,"jiaoliushuanghuizhixian.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow, keyed by TEMPLATE_JLDN; getTemplate reaches it through 交流单回耐张模板.
     */
    private static List<TemplateInfo> getJiaoLiuDanHuiNaiZhang(Context context){//交流单回耐张
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_JLDN);
            String str1 = FileUti.getFromAssets(context,"jiaoliudanhuinaizhang.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow, keyed by TEMPLATE_JLSN with its own asset file.
     */
    private static List<TemplateInfo> getJiaoLiuShuangHuiNaiZhang(Context context){//交流双回耐张
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_JLSN);
            String str1 = FileUti.getFromAssets(context,"jiaoliushuanghuinaizhang.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow for TEMPLATE_ZLDZ; the DC loaders differ from the AC ones only in key and asset
     * name.
     */
    private static List<TemplateInfo> getZhiLiuDanHuiZhiXian(Context context){//直流单回直线
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_ZLDZ);
            String str1 = FileUti.getFromAssets(context,"zhiliudanhuizhixian.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow, keyed by TEMPLATE_ZLDN.
     */
    private static List<TemplateInfo> getZhiLiuDanHuiNaiZhang(Context context){//直流单回耐张模板
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_ZLDN);
            String str1 = FileUti.getFromAssets(context,"zhiliudanhuinaizhang.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow, keyed by TEMPLATE_ZLSZ.
     */
    private static List<TemplateInfo> getZhiLiuShuangHuiZhiXian(Context context){//直流双回直线模板
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_ZLSZ);
            String str1 = FileUti.getFromAssets(context,"zhiliushuanghuizhixian.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Same flow, keyed by TEMPLATE_ZLSN; a change to the shared pattern must be made in all eight
     * loaders.
     */
    private static List<TemplateInfo> getZhiLiuShuangHuiNaiZhang(Context context){//直流双回耐张模板
        List<TemplateInfo> list = new ArrayList<>();
        try {
            String str = SharedPreferencesUtil.getStringData(TEMPLATE_ZLSN);
            String str1 = FileUti.getFromAssets(context,"zhiliushuanghuinaizhang.txt");
            if (TextUtils.isEmpty(str)){
                str = str1;
            }
            String[] str2 = str.split("\n");
            for (int i=0;i<str2.length;i++){
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.aimType = str2[i];
                templateInfo.status = 0;
                list.add(templateInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }
}
