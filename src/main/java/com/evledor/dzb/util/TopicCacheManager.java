/*
 * Holds fixed tables of Chinese display text for the app's screens, grouped into nested holder
 * classes with no methods and no instances. Most groups pair a label array with a description or
 * value array of equal length. Integer or byte constants in each group name positions in those
 * arrays, so a caller reads a label and its text by indexing both arrays with the same constant.
 * Two counts are taken from array lengths and the rest are literals. Two enums add named sort
 * orders and shortcut kinds.
 */
package com.evledor.dzb.util;

/**
 * Only nested holder types live here, and it has no instance members. The only values set from
 * other values are the two counts taken from array lengths.
 */
public final class TopicCacheManager {
    public static final class DialerPanel { 
        /**
         * This array is parallel to actionDescriptions: element i of each belongs to the same
         * dialer action, selected by summaryIndex, continueIndex or clearIndex (0, 1, 2).
         */
        public static final String[] actionLabels = { "结果汇总", "继续拨打", "清空" };
        /**
         * The first entry is a fixed sample summary whose counts add up: 3249 dialed plus 539 not
         * reached plus 6212 waiting gives the 10000 listed.
         */
        public static final String[] actionDescriptions = {
            "拨打列表10000个号码，已成功拨通3249个号码，未拨通539个号码，剩下6212个号码待拨打。",
            "继续上次的操作，拨打后续未拨打的号码",
            "清空拨打记录"
        };

        /**
         * These positions are shared by actionLabels and actionDescriptions; continueIndex 1, for
         * example, selects the second label together with its description.
         */
        public static final int summaryIndex = 0;
        public static final int continueIndex = 1;
        public static final int clearIndex = 2;
        public static final int pendingIndex = 3;

        public static final class BenefitTypes { 
            /**
             * The four titles match the four benefitDescriptions by position.
             */
            public static final String[] benefitTitles = {"社保", "意外保险", "车补", "其他福利"};
            public static final String[] benefitDescriptions = {
                "社保说明，每月的缴纳费用",
                "您的意外保险说明如下",
                "请申请下个月的额度",
                "其他的相关福利"
            };

            /**
             * A value of 2 selects the third entry in both benefit arrays.
             */
            public static final int defaultIndex = 2;
        }

        // Sample profile values shown next to each field name.
        public static final class EmployeeFields { 
            /**
             * Both arrays hold nine entries and must stay the same length, because a field added
             * to one without the other shifts every later pairing.
             */
            public static final String[] fieldNames = { "姓名", "性别", "入职时间", "职级", "人力成本归属", "有效证照", "身份证ID", "社保", "意外保险" };
            public static final String[] fieldValues = { "张三", "男", "2010-10-10", "经理", "IT部", "身份证", "110101199001011234", "12345678", "无" };
        }

        public static final class ReviewPeriods {
            /**
             * reviewTitles and reviewDescriptions share the positions weeklyIndex through
             * subordinateIndex (0 to 3).
             */
            public static final String[] reviewTitles = {"周总结", "月度考评", "年度考评", "考评下属"};
            public static final String[] reviewDescriptions = {
                "每周的工作总结，本周工作内容、下周工作计划和需要其他部门协调的工作",
                "每月的自评",
                "每年的自评",
                "对下属的考评(对下属隐藏)"
            };

            public static final int weeklyIndex = 0;
            public static final int monthlyIndex = 1;
            public static final int yearlyIndex = 2;
            public static final int subordinateIndex = 3;
            /**
             * This is a literal 4, not read from the arrays, so it must be edited by hand when a
             * review period is added or removed.
             */
            public static final int total = 4;
        }
        
        public static final class PersonnelActions { 
            /**
             * The six labels pair with actionDescriptions by position. The first description holds
             * a status value rather than an action hint.
             */
            public static final String[] actionLabels = {"人员状态", "申请离职", "申请晋升", "申请降级", "申请岗位调动", "申请薪酬调整"};
            public static final String[] actionDescriptions = {
                "正式员工",
                "提交正式的离职申请",
                "发起正式的晋升申请",
                "发起正式的降级申请",
                "发起岗位调动申请",
                "发起薪酬调整的申请"
            };

            /**
             * Position 0 selects the status row in both arrays.
             */
            public static final int statusIndex = 0;
        }

        public static final class DialingStates { 
            public static final String[] stepLabels = {"开始", "上次拨打的号码", "正在拨打的号码", "等待时间", "间隔时间"};
            public static final String[] stepDescriptions = {
                "",
                "记录了上次拨打的号码",
                "这次正在拨打的号码",
                "拨打的等待时间",
                "拨打两个号码之间间隔的时间"
            };

            public static final int startIndex = 0;
            public static final int lastNumberIndex = 1;
            public static final int currentNumberIndex = 2;
            public static final int waitIndex = 3;
            public static final int intervalIndex = 4;
            /**
             * A literal 5 that equals the length of stepLabels and stepDescriptions.
             */
            public static final int count = 5;
        }
    }
    
    public static final class HelpSection {
        /**
         * titles and contents pair by position, and the byte constants below index them.
         */
        public static final String[] titles = { "常见问题", "意见反馈", "用户协议", "关于我们" };
        public static final String[] contents = {
            "诸如如何充值、如何查询消费记录等，软件使用过程中的常见问题",
            "如果您在使用过程中遇到任何问题，请猛击这里",
            "用户的具体协议",
            "我们是一家专注于为车主提供服务的公司，我们的口号是服务到车，只有您想不到没有我们做不到!"
        };

        /**
         * These indices are bytes while tabCount is an int. A byte widens to int automatically
         * when used as an array index.
         */
        public static final byte commonQuestion = 0;
        public static final byte feedback = 1;
        public static final byte agreement = 2;
        public static final byte about = 3;
        public static final int tabCount = 4;

        public static final class FaqItems {
            /**
             * questions and answers pair by position, so answers[i] replies to questions[i].
             */
            public static final String[] questions = {
               "如何查看附近的服务商?", 
               "如何注册?", 
               "如何充值?", 
               "如何购买团购券?",
               "如何查看自己的余额?", 
               "如何退款?",
               "评价有什么作用?",
               "如何联系店家?"
            };

            public static final String[] answers = {
                "在地图上可以直接看到附近的服务提供商", 
                "默认是手机特征码注册,需要购买团购券之前需要注册真正的用户名、设置密码",
                "我们默认开通了快捷支付、支付宝、财付通支付渠道",
                "通过自己的账户余额或者支付宝、财付通就可以购买团购券",
                "在我的账户，可以直接查询自己的余额",
                "申请退款后，系统会直接把款项通过原始通道返还",
                "消费团购后，可以对团购进行评价，评价结果对店家积分有影响",
                "在团购明细里面，有店家的联系方式，可以直接联系"
            };

            /**
             * Taken from answers.length, which is 8 here, so it follows edits to answers but not
             * to questions.
             */
            public static final int count = answers.length;
        }

        public static final class AgreementClauses {
            public static final String[] clauseTitles = {"用户协议细则第一条", "用户协议细则第二条", "用户协议细则第三条", "用户协议细则第四条", "用户协议细则第五条", "用户协议细则第六条", "用户协议细则第七条", "用户协议细则第八条"};
            public static final String[] clauseContents = {"用户协议细则内容", "用户协议细则内容", "用户协议细则内容", "用户协议细则内容", "用户协议细则内容", "用户协议细则内容", "用户协议细则内容", "用户协议细则内容"};

            /**
             * Taken from clauseContents.length, which is 8, matching the eight clauseTitles.
             */
            public static final int count = clauseContents.length;
        }
    }
    
    public static final class SortLabels {
        /**
         * latest to highestPrice (0 to 3) select these labels in the same order the SortOrder
         * constants are declared, so SortOrder.ordinal() yields the same position.
         */
        public static final String[] labels = { "最新", "销量", "最低", "最高" };
        
        public static final int latest = 0;
        public static final int sales = 1;
        public static final int lowestPrice = 2;
        public static final int highestPrice = 3;
    }
    
    public static final class ChatLabels { 
        public static final String[] chatTabs = { "聊天" };
        public static final String[] topicTabs = { "话题", "神游" };
        public static final String[] nearbyTabs = { "热门", "关注", "附近" }; 
        public static final String[] sameFactoryTabs = { "热门", "关注", "同厂" }; 
        public static final String[] messageTabs = { "通知", "聊天" };
        public static final String[] postTabs = { "我发布的", "我参与的" };
        
        /**
         * typeNotice and typeChat match positions 0 and 1 in messageTabs.
         */
        public static final int typeNotice = 0;
        public static final int typeChat = 1; 
        /**
         * hot, following and nearby index the three-entry nearbyTabs and sameFactoryTabs. The two
         * arrays differ only at position 2.
         */
        public static final int hot = 0;
        public static final int following = 1;
        public static final int nearby = 2;
        
        public static final class SettingHints {
            /**
             * titles and hints pair by position and are indexed by phone through subscription (0
             * to 3).
             */
            public static final String[] titles = { "手机号设置", "设置邮箱", "设置密码", "邮件订阅" };
            public static final String[] hints = {
            	"设置用于联系的手机号，用来发送确认短信",
                "设置用于确认订单的邮箱",
                "设置自己的登录、消费密码",
                "设置是否接收订阅信息"
            };
            
            public static final int phone = 0;
            public static final int email = 1;
            public static final int password = 2;
            public static final int subscription = 3;
            public static final int other = 4;
        }
    }
    
    public static final class ForumSection {
        /**
         * latestNews through forum (0 to 3) match positions in titles and descriptions.
         */
        public static final int latestNews = 0;
        public static final int trafficRules =  1;
        public static final int driverInfo = 2;
        public static final int forum = 3;
        public static final int extraIndex = 4;
        
        public static final String[] titles = { "最新新闻", "交规新则", "代驾信息", "车主论坛" };
        public static final String[] descriptions = { "广州最新的生活化信息、交通信息", "最新的交通法规", "发布、查询代驾信息", "车主交流互动的场所" };
        
        public static final class ForumCategories {
            /**
             * titles and descriptions pair by position and are indexed by emotionIndex through
             * modIndex (0 to 4).
             */
            public static final String[] titles = { "情感交流", "美食分享", "旅游分享", "爱车养护", "改装相关" };
            public static final String[] descriptions = {
                "情感交流吧!为感情加油,为爱情疗伤!",
                "交流美食信息的地方",
                "旅游，是人们多么喜欢的字眼，它可以使你中断每天周而复始的凡人琐事，对平凡俗气的生活，是一种暂时的解脱",
                "汽车养护是指根据车辆各部位不同材料所需的保养条件，采用不同性质的专用护理材料和产品，对汽车进行全新的保养护理的工艺过程",
                "汽车改装是指根据汽车车主需要，将汽车制造厂家生产的原形车进行外部造型、内部造型以及机械性能的改动，主要包括车身改装和动力改装两种"
            };
            
            public static final int emotionIndex = 0;
            public static final int foodIndex = 1;
            public static final int travelIndex = 2;
            public static final int careIndex = 3;
            public static final int modIndex = 4;
            
            /**
             * A literal 5 that equals the length of both category arrays.
             */
            public static final int count = 5;
        }
    }
    
    /**
     * The constants are declared in the same order as SortLabels' indices, so ZUIXIN.ordinal() is
     * 0 and GAOJIA.ordinal() is 3.
     */
    public static enum SortOrder {
        ZUIXIN, XIAOLIANG, DIJIA, GAOJIA
    }
    
    /**
     * There are four shortcut kinds, whose ordinal() values run from 0 to 3 in declaration order.
     */
    public static enum ShortcutType {
        MAP, TUAN, ACCOUNT, SYS
    }
}
