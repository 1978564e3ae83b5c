package com.seldania.cloudplatform.base;

import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.entity.Column;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Constants {
    /**
     * key for the last login time
     */
    public static final String LAST_LOGIN_TIME = "last_login_time";
    /**
     * the cached user info
     */
    public static final String CACHED_USER_INFO = "cached_user_info";
    /**
     * operation system
     */
    public static final String OS = "android";
    /**
     * page size for pagination
     */
    public static final int PAGE_SIZE = 10;
    /**
     * the items and configure for grid view in home page
     */
    public static final List<Column> HOME_GRID_ITEMS;

    /**
     * Titles and HOME_GRID_RESOURCE_ID are paired by index. The loop runs over the titles, so a
     * shorter icon array throws during class initialisation.
     */
    private static final String[] HOME_GRID_TITLE = new String[]{
            "党建实务",
            "党建快讯",
            "课程学习",
            "考试中心",
            "文选期刊",
            "党员社区",
            "问卷调查",
            "积分排行"};
    private static final int[] HOME_GRID_RESOURCE_ID = new int[]{
            R.mipmap.icon_patry_consultation,
            R.mipmap.icon_branch_dynamics,
            R.mipmap.icon_curriculum_learning,
            R.mipmap.icon_examination_center,
            R.mipmap.icon_periodicals,
            R.mipmap.icon_members_community,
            R.mipmap.icon_questionnaire,
            R.mipmap.icon_integral_ranking};

    /**
     * the items for course classify list in course ware page
     */
    public static final List<String> COURSE_CLASSIFY_ITEMS;
    private static final String[] COURSE_CLASSIFY_TITLE = new String[]{
            "专题学习",
            "思想理论",
            "党性教育",
            "形式教育",
            "系列讲话",
            "党史故事",
            "推荐课程",
            "党史党章"};

    static {
        // build the item lists from the title and icon arrays
        HOME_GRID_ITEMS = new ArrayList<>();
        // Both lists are plain ArrayLists shared by every caller. A change made by one caller is
        // seen by all.
        COURSE_CLASSIFY_ITEMS = new ArrayList<>();
        for (int i = 0, length = HOME_GRID_TITLE.length; i < length; i++) {
            // Each title becomes a Column together with the icon at the same index.
            HOME_GRID_ITEMS.add(new Column(HOME_GRID_TITLE[i], HOME_GRID_RESOURCE_ID[i]));
        }
        Collections.addAll(COURSE_CLASSIFY_ITEMS, COURSE_CLASSIFY_TITLE);
    }

}
