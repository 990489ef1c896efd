/*
 * Collects the app's shared string keys, code values and display labels as static fields so other
 * code can refer to them by name. The class has no behaviour; KML_TAG and POWER_LINE_DATA are not
 * final, so an assignment anywhere changes them for every reader.
 */
package com.peltavel.surveykit.constans;

public class Constant {
    /**
     * The value ends with a trailing space, so a lookup only matches when the key comes from this
     * constant and not from a retyped literal.
     */
    public final static String TASK_DETAIL = "TASK_DETAIL ";
    public static String KML_TAG = "KML_INPUT";     //kml 解析数据
    public static final String DB_LINE_PARAMS = "DBLINEPARAMS";     //参数json


    /**
     * These values are the Chinese labels themselves, so a comparison matches only the exact
     * stored or displayed text.
     */
    public final static String PLANT_IN = "计划内"; //计划内
    public final static String PLANT_OUT = "计划外"; //计划外

    /**
     *巡检对象标签
     */
    public static final String SELECT_TOWER= "SELECT_TOWER";

    public static final String INDEX="index";

    /**虚拟墙**/
    public static final String LIMIT_DISTANCE_ENABLED="LIMIT_DISTANCE_ENABLED";
    public static final String MAX_RADIUS="MAX_RADIUS";
    public static final String MAX_HEIGHT="MAX_HEIGHT";


    /**
     *云台角度
     */
    public static final String GIM_BAL_EXPAND="gimBal_EXPAND";

    public static final String POWER_NUMBER="power_number";

    /**
     *是否恢复任务
     */
    public static final String RESUME="resume";

    public static final String TASK_HAD_END="TASK_HAD_END";


    public static final String START_FLY = "startFly";//开始飞行



    public static final String START_PAUSE_FLY = "pause";//暂停飞行

    public static final String SELECT_LINE = "select_line";//是否选择了老线路


    /**
     * 返航高度
     */
    public static final String GO_HOME_HEIGHT = "goHomeHeight";
    public static final String POWER_REMIND = "power_remind";

    public static final String POWER_ALERT = "power_alert";
    /**
     * 返航模式
     */
    public static final String SMART_GO_HOME = "SMART_GO_HOME";


    public static final String MY_PARAM = "MY_PARAM";

    public static final String POWER_TEMP="POWER_TEMP";

    public static String POWER_LINE_DATA="POWER_LINE_DATA";

    /**
     * 补飞模式
     */
    public static final String RE_MODEL = "re_model";

    public static final String SD_IN="SD_IN";
    public static final String SD_OUT="SD_OUT";

    /**
     * As a regular expression, '|' means alternation, so pass this through Pattern.quote before
     * String.split. The channel separator "___" also occurs inside "|___|", so splitting on the
     * shorter one cuts inside the longer.
     */
    public static final String TOWER_SP_SIGN="|___|";
    public static final String TOWER_SP_SIGN_ChANNAL="___";

    public static final String FLIGHT_MODEL="flightModel";
    /**
     * Flight types are numeric codes kept as strings, so compare them with equals, not ==.
     */
    public static final String FlyTypeFineLightTreeBalk = "9";//盘旋修枝
    public static final String FlyTypeLightTreeBalk = "5";//协调修枝
    public static final String FlyTypeTowerCheck = "3";//精准巡检模式

    /**
     * 电池剩余最大报警百分比
     */
    public static final int MAX_ALERT_REMIND_POWER = 35;
    /**
     * 电池剩余最小报警百分比
     */
    public static final int MIN_ALERT_REMIND_POWER = 15;


    /**
     * 丢失动作
     */
    public static final String LOST_MODEL = "lostModel";

    public static final String D_POINT_TURN_MODEL = "定点转弯";
    public static final String XT_TURN_MODEL = "协调转弯";


    public static final String COMPASS_KEY_ERROR = "compassKeyError";


    /**
     * 禁飞区
     */
    public static final String NO_FLY_AREA = "2";
    //建议收藏遥控
    public static final String ADVICE_AIR = "advice_air";


    /**
     * TASK_NO_START, TASK_COMPLETED and TASK_HAD_COMPLETED all hold "1", so a value alone cannot
     * tell which meaning is intended; only compare within one field's set of codes.
     */
    public static final String TASK_NO_START = "1";  //是否已经开始
    public static final String TASK_NO_COMPLETED = "0";
    public static final String TASK_COMPLETED = "1";
    public static final String HAD_PATROL_COMPLETED = "2"; //已巡检完成
    /**
     * Load states run from -1 (not started) through 0, 1 and 2.
     */
    public static final int LOADING_SEA = 0;
    public static final int LOAD_FAIL_SEA = 1;
    public static final int LOAD_SUCCESS_SEA = 2;
    public static final int LOAD_NO_STAT = -1;


    //此时飞机状态为0   开始飞行只能是飞行状态为0
    public static final String FLY_MODEL_NOR = "0";
    //此时飞机的飞行模式为1  继续飞行和暂停飞行的时候只能是飞行模式为1
    public static final String FLY_MODEL_CUR = "1";


    /**
     * 飞机模式(已完成，未完成)
     */
    public static final String TASK_HAD_COMPLETED = "1";

    /**
     * 未完成
     */
    public static final String TASK_NOT_ND = "taskNoEnd";

    /**
     * 任务状态
     */
    public static final int TASK_NO_ING = 1;  //未开始
    /**
     * Task state codes are not consecutive (1, 3, 4, 5, 9), so they cannot serve as array indexes
     * or be compared by order.
     */
    public static final int TASK_ING = 3;  //进行中
    public static final int TASK_BREAK = 5; //被中断
    public static final int TASK_PAUSE = 4; //已暂停
    public static final int TASK_END= 9; //已结束

    /**
     * 任务完成动作
     */
    public static final String FINISHED_ACTION_FIRST_POINT="返回起始点";
    public static final String FINISHED_ACTION_HOME="返航";
    public static final String FINISHED_ACTION_LOST_MODEL="继续执行";
    public static final String FINISHED_ACTION_LAND="着陆";
    public static final String FINISHED_ACTION_HOVER="悬停";

}
