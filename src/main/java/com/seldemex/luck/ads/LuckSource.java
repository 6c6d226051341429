/*
 * Builds and starts one ad request, then relays the ad's lifecycle events to the caller. Callers
 * configure a Builder, call load(), and may later call destroy(). load() checks, in order, for a
 * missing bean, the "blackList" flag stored under that key, the first AdFactory found by
 * ServiceLoader, and then activity, network and luckId. If all pass, it picks a factory method
 * from luckTypeId and from whether a ViewGroup was given, configures the result and calls
 * onLoad(). The listener field receives the JPPostListener events and forwards them to the
 * optional JPResultCallBack; each failure path reports through onFail and stops.
 */
package com.seldemex.luck.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldemex.luck.ext.YATAdInfoFactory;
import com.seldemex.luck.factory.AdFactory;
import com.seldemex.luck.listener.JPBaseParams;
import com.seldemex.luck.listener.JPPostListener;
import com.seldemex.luck.listener.JPResultCallBack;
import com.seldemex.luck.utils.Constant;
import com.seldemex.luck.utils.NetworkUtils;
import com.solrato.base.core.utils.Logger;
import com.solrato.base.jputs.JPMmkvUtils;
import com.solrato.base.mode.JPATAdInfo;
import com.solrato.base.mode.JPAdError;
import com.solrato.base.mode.JPBean;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * @Description 请求广告
 */
public class LuckSource {

    /**
     * Shared by all instances; the debug messages below trace why a request stopped.
     */
    private final static Logger logger = Logger.getLogger("LuckSource");

    private final Activity activity;
    /**
     * The field has the same name as its type, so JPBean inside this class refers to the field. A
     * null value makes load() fail at once.
     */
    private final JPBean JPBean;
    /**
     * Null means a full-screen request (video or reward). Non-null means an embedded one (native
     * or splash).
     */
    private final ViewGroup viewGroup;
    private Map<String, Object> customMap;
    /**
     * Optional; every forwarding call checks it for null, so events are dropped when it is absent.
     */
    private final JPResultCallBack JPResultCallBack;
    /**
     * Copied into the created JPBaseParams before onLoad(); 0 if the Builder never set it.
     */
    private final int status;
    private final int type;
    private String fromPage = "";
    /**
     * The params object from the latest request that got past every check. destroy() recycles it,
     * and each later request replaces it.
     */
    private JPBaseParams yBaseParams;

    private LuckSource(Builder builder) {
        activity = builder.activity;
        JPBean = builder.JPBean;
        viewGroup = builder.viewGroup;
        customMap = builder.mLocalCustomMap;
        JPResultCallBack = builder.JPResultCallBack;
        status = builder.status;
        type = builder.type;
        fromPage = builder.mFromPage;
    }

    /**
     * Only activity and bean are required, through the constructor; every setter is optional and
     * returns the same Builder so calls can be chained.
     */
    public static class Builder {
        private final Activity activity;
        private final JPBean JPBean;
        private ViewGroup viewGroup;
        private Map<String, Object> mLocalCustomMap;
        private JPResultCallBack JPResultCallBack;
        private int status;
        private int type;
        private String mFromPage;

        public Builder(Activity activity, JPBean JPBean) {
            this.activity = activity;
            this.JPBean = JPBean;
        }

        public Builder setViewGroup(ViewGroup yadView) {
            this.viewGroup = yadView;
            return this;
        }

        public Builder setFromPage(String fromPage) {
            this.mFromPage = fromPage;
            return this;
        }

        public Builder setCustomSetting(Map<String, Object> mLocalCustomMap) {
            this.mLocalCustomMap = mLocalCustomMap;
            return this;
        }

        public Builder setYResultCallBack(JPResultCallBack JPResultListener) {
            this.JPResultCallBack = JPResultListener;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Copies the Builder's current values into a new LuckSource; changing the Builder
         * afterwards does not affect an instance that was already built.
         */
        public LuckSource builder() {
            return new LuckSource(this);
        }
    }

    /**
     * Passed to the created JPBaseParams as its post listener. It maps the implementation's events
     * onto JPResultCallBack, whose method names and parameters differ in places.
     */
    private final JPPostListener listener = new JPPostListener() {

        @Override
        public void onRequest(String yaiSource) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onRequest(yaiSource);
            }
        }

        @Override
        public void onAdLoadSuccess(String entryId) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdLoadSuccess(entryId);
            }
        }

        @Override
        public void onAdLoadFail(String entryId, JPAdError yAdError) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdLoadFail(entryId, yAdError);
            }
        }

        // Only the error is forwarded; JPResultCallBack.onFail has no parameter for the ad info.
        @Override
        public void onFail(JPAdError JPAdError, JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(JPAdError);
            }
        }

        @Override
        public void onAdSourceBiddingAttempt(JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceBiddingAttempt(JPAtAdInfo);
            }
        }

        @Override
        public void onAdSourceBiddingFilled(JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceBiddingFilled(JPAtAdInfo);
            }

        }

        @Override
        public void onAdSourceBiddingFail(JPATAdInfo JPAtAdInfo, JPAdError JPAdError) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceBiddingFail(JPAtAdInfo, JPAdError);
            }

        }

        @Override
        public void onAdSourceAttempt(JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceAttempt(JPAtAdInfo);
            }
        }

        @Override
        public void onAdSourceLoadFilled(JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceLoadFilled(JPAtAdInfo);
            }
        }

        @Override
        public void onAdSourceLoadFail(JPATAdInfo JPAtAdInfo, JPAdError JPAdError) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdSourceLoadFail(JPAtAdInfo, JPAdError);
            }
        }

        // The luck id is turned into a String by concatenation and passed as the entry id along
        // with the full ad info.
        @Override
        public void onAdShow(JPATAdInfo yatAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdShow(yatAdInfo.getLuckId() + "", yatAdInfo);
            }
        }

        @Override
        public void onAdClick(JPATAdInfo yatAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdClick(yatAdInfo.getLuckId() + "", yatAdInfo);
            }
        }


        // Dismiss is reported to the caller as onAdClose.
        @Override
        public void onAdDismiss(JPATAdInfo yatAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onAdClose(yatAdInfo.getLuckId() + "", yatAdInfo);
            }
        }

        @Override
        public void onRewardNoComplete(JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onRewardNoComplete(JPAtAdInfo);
            }
        }

        // JPResultCallBack has no matching method, so this event is not forwarded.
        @Override
        public void onRewardComplete(JPATAdInfo JPAtAdInfo) {
        }

        @Override
        public void onReward(String source, JPATAdInfo JPAtAdInfo) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onReward(source, JPAtAdInfo);
            }
        }
    };

    /**
     * With a null bean there is no luckId, so the failure is built with an empty id. It carries
     * the same message and "-5" code as the blacklist path.
     */
    public void load() {
        if (JPBean == null) {
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail("", "黑名单拦截", "-5"));
            }
            return;
        }
        // The type id and luck id are read from the bean here and passed separately to the request
        // method.
        requestStandardSource(JPBean.getLuckTypeId(), JPBean.getLuckId());
    }

    private void requestStandardSource(int luckTypeId, String luckId) {
        // The flag is read from storage on every request and defaults to false, so without a
        // stored value the request goes ahead.
        if (JPMmkvUtils.getBoolean("blackList", false)) {
            logger.debug("黑名单拦截");
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId, "黑名单拦截", "-5"));
            }
            return;
        }
        ServiceLoader<AdFactory> serviceLoader = ServiceLoader.load(AdFactory.class);
        if (serviceLoader == null) {
            logger.debug("AdFactory为空");
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId, "AdFactory为空", "-5"));
            }
            return;
        }
        // Only the first registered AdFactory is used; any others that ServiceLoader finds are
        // ignored.
        AdFactory adFactoryOne = null;
        Iterator<AdFactory> iterator = serviceLoader.iterator();
        if (iterator.hasNext()) {
            adFactoryOne = iterator.next();
        }

        if (adFactoryOne == null) {
            logger.debug("adFactoryOne为空");
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId, "adFactoryOne为空", "-5"));
            }
            return;
        }
        logger.debug("开始加载广告 luckTypeId:{} luckId:{}", luckTypeId, luckId);
        // All four conditions share one failure report, so the caller cannot tell which one
        // failed. For example, an empty luckId and a missing network connection both produce
        // createFail(luckId).
        if (activity == null || activity.isFinishing() || !NetworkUtils.isConnected(activity) || TextUtils.isEmpty(luckId)) {
            logger.debug("参数缺失");
            if (JPResultCallBack != null) {
                JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId));
            }
            return;
        }

        // The type must match the container choice. For example, SOURCE_TYPE_ID_T_REWARD_VIDEO
        // with a non-null viewGroup falls to the else branch below and fails.
        if (viewGroup == null) {
            // Both full-screen video type ids share createVideo.
            if (luckTypeId == Constant.SOURCE_TYPE_ID_T_FULL_VIDEO || luckTypeId == Constant.SOURCE_TYPE_ID_T_FULL_INTER_VIDEO) {
                yBaseParams = adFactoryOne.createVideo(activity);
            } else if (luckTypeId == Constant.SOURCE_TYPE_ID_T_REWARD_VIDEO) {
                yBaseParams = adFactoryOne.createRewardVideo(activity);
            } else {
                logger.debug("资源Id没有");
                if (JPResultCallBack != null) {
                    JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId));
                }
                return;
            }
        } else {
            if (luckTypeId == Constant.SOURCE_TYPE_ID_T_NATIVE) {
                //信息流
                yBaseParams = adFactoryOne.createNative(activity);
            } else if (luckTypeId == Constant.SOURCE_TYPE_ID_T_S) {
                //开屏
                yBaseParams = adFactoryOne.createSplash(activity);
            } else {
                logger.debug("资源Id没有");
                if (JPResultCallBack != null) {
                    JPResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(luckId));
                }
                return;
            }
        }
        // The setters must all run before onLoad(), because the implementation reads these fields
        // while loading. The listener set here is the forwarder defined above.
        yBaseParams
                .setViewGroup(viewGroup)
                .setYBean(JPBean)
                .setLuckId(luckId)
                .setLuckTypeId(luckTypeId)
                .setYPostListener(listener)
                .setType(type)
                .setStatus(status)
                .onLoad();
    }

    /**
     * Does nothing if no request got far enough to create params.
     */
    public void destroy() {
        if (yBaseParams != null) {
            yBaseParams.onRecycle();
        }
    }
}
