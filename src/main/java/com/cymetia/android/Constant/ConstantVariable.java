/*
 * Holds app-wide settings as public static fields: logging and test switches, menu labels,
 * rating-prompt text and defaults, and the server endpoint strings. Every endpoint except the
 * store link is built by prefixing DOMAIN, so all of them point at one server. Static initializers
 * run in textual order when the class first loads, so each URL keeps the DOMAIN value it saw then,
 * and reassigning DOMAIN later changes none of the strings already built.
 */
package com.cymetia.android.Constant;

public class ConstantVariable {

    /**
     * Both switches are public, static and not final, so any code can change them at run time;
     * they start enabled.
     */
    public static boolean isTesting = true;
    public static boolean ShowLogs = true;

    /**
     * Ten labels in display order; any code that maps a position in this array to an action
     * depends on that order.
     */
    public static String[] sliderOption = {"My Dictionary ", "Favorites", "History", "Notifications", "Settings"
            , "Rate Us", "Share", "Facebook", "Support", "Log Out"};

    public static String[] MenuItemOnButtonClick = {"Listen Pronunciation", "Test Pronunciation", "Add to favorite", "View", "Copy", "Share"};
    /**
     * Read once when the class loads, from a JVM system property; the fallback applies only when
     * the property is unset. It must stay above every field that uses it, because a qualified
     * forward read such as the one in TOKENTESTING would see null and build a URL starting with
     * "null".
     */
    public static String DOMAIN = System.getProperty("vocabhub.domain", "https://www.vocabhub.example");

    /**
     * Equals SEARCH_ADDRESS with "/0" already appended; SEARCH_ADDRESS itself has no trailing
     * slash, so a caller adds one before the next segment.
     */
    public static String URL = DOMAIN + "/api/v1/search/a/0";
    public static String URL_RANDOM = DOMAIN + "/api/v1/randomWord";
    public static String SEARCH_ADDRESS = DOMAIN + "/api/v1/search/a";
    /**
     * Same value as SEARCH_WORD_URL; both end in a slash so a path segment is appended directly.
     */
    public static String SEARCH_ADDRESS_FOR_NEXT_WORD_APPEND = DOMAIN + "/api/v1/search/";
    public static String SEARCH_WORD_URL = DOMAIN + "/api/v1/search/";
    public static String SEARCH_BLOG_URL = DOMAIN + "/api/v1/blogSearch/";
    /**
     * THUMB_IMAGE_URL and WORD_DETAIL_IMAGE_URL hold the same string, as do URL_RANDOM and
     * RANDOM_WORD_URL; changing one of a pair leaves the other as it was.
     */
    public static String THUMB_IMAGE_URL = DOMAIN + "/wordimage/";

    public static String WORD_DETAIL_IMAGE_URL = DOMAIN + "/wordimage/";
    public static String WORD_DETAIL_URL = DOMAIN + "/api/v1/getword/";
    public static String RANDOM_WORD_URL = DOMAIN + "/api/v1/randomWord";


    /**
     * Not built from DOMAIN; it ends with "id=" so an application id must be appended to form a
     * listing link.
     */
    public static String PLAY_STORE_ADDRESS = "https://play.google.com/store/apps/details?id=";
    //search in Chapter
    public static String SEARCH_COURSE_API = DOMAIN + "/api/v1/courseSearch/";


    /**
     * Notfication
     **/
    public static String NOTIFICATION_KEY = "YOUR_GCM_SENDER_ID";
    public static String ADD_NOTIFICATION_URL = DOMAIN + "/api/v1/addDeviceService";
    public static String ADD_NOTIFICATIONURL_LOGEDIN = DOMAIN + "/api/v1/addDeviceServiceLoggedIn";
    public static String CHECK_STATUS_NOTIFICATION_URL = DOMAIN + "/api/v1/notificationSettingService";
    /**
     * Unlike the three endpoints above it, this one ends with a slash, so a path segment is
     * expected after it.
     */
    public static String GET_STATUS_NOTIFICATION_URL = DOMAIN + "/api/v1/notificationStatusService/";


    /**
     * Start values only; since these fields are not final, any code that tracks prompt state can
     * overwrite them for the life of the process.
     */
    public static boolean rateUsOnstart = true;
    public static int noOfTimesOpenApp = 5;

    public static boolean rateItAlready = false;
    public static boolean rateItLater = true;
    public static boolean rateItSetNever = false;
    public static String msg = "If you really enjoy using this app then please rate it. It would take less than 1 minute. Thanks for your support.";
    public static String SubscriptionMsg = "Now crash course is available for learn english in just 21 days, click on 'Subscribe Now' button to subscribe for course.";

    // All Games

    public static String FOUR_IMAGE_ONE_WORD_QUIZ = DOMAIN + "/api/v1/fourImageQuizService";
    public static String VOCABULARY_EASY_QUIZ = DOMAIN + "/api/v1/vocabularyQuizService/easy";
    public static String VOCABULARY_HARD_QUIZ = DOMAIN + "/api/v1/vocabularyQuizService/hard";
    public static String GRAMMER_EASY_QUIZ = DOMAIN + "/api/v1/grammarQuizService/easy";
    public static String GRAMMER_HARD_QUIZ = DOMAIN + "/api/v1/grammarQuizService/hard";
    public static String SPELL_CHECK_EASY_QUIZ = DOMAIN + "/api/v1/spellChallangeEasyService";
    public static String SPELL_CHECK_HARD_QUIZ = DOMAIN + "/api/v1/spellChallangeService";

    /**
     * Login URLs
     */

    public static String LOGINURL = DOMAIN + "/login";
    /**
     * Qualified with the class name, but it resolves to the same DOMAIN as the fields around it.
     */
    public static String TOKENTESTING = ConstantVariable.DOMAIN + "/quiz/list/";
    public static String FORGET_PASSWORD_URL = DOMAIN + "/auth/password/resetPassword";
    public static String LOGIN_REGISTRACTION_URL = DOMAIN +"/register";
    public static String FACEBOOK_GOOGLE =  DOMAIN +"/auth/socialAuth/mobile";

    /**
     * Feed URLs
     */
    public static String FEED_URL = DOMAIN + "/api/v1/getNewsFeedService?page=0";
    /**
     * The page number is appended to this prefix; FEED_URL is the same prefix with page 0 already
     * filled in.
     */
    public static String FEED_URL_INFINTE_SCROLL = DOMAIN + "/api/v1/getNewsFeedService?page=";

    public static String LIST_OF_BLOG_URL = DOMAIN + "/api/v1/blogListMobile/page/";
    public static String LIST_OF_BLOG_CATEGORY_URL = DOMAIN + "/api/v1/blogCategoryMobile";
    public static String LIST_OF_BLOG_BY_CATEGORY_URL = DOMAIN + "/api/v1/blogListByCategoryMobile";
    public static String URL_FOR_CONTENT_OF_BLOG = DOMAIN + "/api/v1/blogMobile/";

    public static String COURSE_CATEGORY_LIST = DOMAIN +"/api/v2/getCourseCategoryService";
    public static String COURSE_SUBSCRIPTION_STATUS = DOMAIN +"/api/v2/getCourseSubscriptionStatus/";
    public static String COURSE_SUBSCRIPTION  =  DOMAIN +"/api/v1/subscribeNew/";
    public static String COURSE_STATUS  =  DOMAIN +"/api/v1/coursestatus/";
    public static String COURSE_CATEGORYWISE_CHAPTER_LIST  =  DOMAIN +"/api/v1/listAllCourseService/";
    public static String COURSE_CATEGORYWISE_CONTENT_DETAIL =  DOMAIN +"/api/v1/getCourseServiceMobile/";

    public static String COURSE_INITIAL_QUIZ_DATA  =  DOMAIN +"/api/v1/getQuiz/";
    public static String LEADER_BOARD_URL  =  DOMAIN +"/api/v1/getUsersRankingService/";

    public static String SEND_QUIZ_RESULT_TO_SERVER = DOMAIN + "/api/v1/addQuestionResponseService";
    public static String SEND_GHAME_RESULT_TO_SERVER = DOMAIN + "/api/v1/quizScoreService";

    public static String COURSE_CHECK_IF_USER_ALREADY_TAKE_INITIAL_QUIZ = DOMAIN + "/api/v1/isUserTakenInitialQuiz";



    public static String LIST_OF_QUESTION_URL =    DOMAIN + "/api/v1/questions/";
    public static String QUESTION_ANSWER_UPDATE = DOMAIN + "/api/v1/addAnswerService/";
    public static String QUESTION_NEW_QUESTION = DOMAIN + "/api/v1/addQuestionServiceMobile";
    public static String QUESTION_NEW_QUE_CATEGORY = DOMAIN + "/api/v1/getQuestionCategoryService";
    public static String BOOKMARK_ADD = DOMAIN + "/api/v1/addFavouriteWord/";
    public static String BOOKMARK_REMOVE  = DOMAIN + "/api/v1/removeFavouriteWord/";
    public static String BOOKMARK_LIST  = DOMAIN + "/api/v1/getFavouriteWord";




}
