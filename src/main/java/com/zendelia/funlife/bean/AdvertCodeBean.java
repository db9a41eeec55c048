/*
 * Describes one ad slot: its code, provider, scene, video type, sub-slot and price fields. It also
 * holds three callbacks for load state, showing and the moment before showing.
 */
package com.zendelia.funlife.bean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class AdvertCodeBean {
    public String codeSeatNum;
    public Integer adId;
    public Integer advProvider;
    public Integer scene;
    public Integer videoType;
    public String extra;
    public String prizeImageUrl;
    public String subCodeSeatNum;
    public Integer subProvider;
    public Double cpm;
    public String behavior;
    /**
     * Typed Object, so each takes whatever value type the source holds.
     */
    public Object goodsId;
    public Object issueNumber;
    public Object deviceId;
    public Object channelCode;
    public boolean preLoadAd;
    /**
     * Transient, so Java serialization and Gson leave the callbacks out; only the data fields are
     * written.
     */
    public transient Function1<Boolean, Unit> adLoadState;
    public transient Function1<Boolean, Unit> adShow;
    public transient Function0<Unit> adPreShow;

    public Integer getScene() { return scene; }
    public void setCpm(Double cpm) { this.cpm = cpm; }
    public void setSubProvider(Integer subProvider) { this.subProvider = subProvider; }
    public void setSubCodeSeatNum(String subCodeSeatNum) { this.subCodeSeatNum = subCodeSeatNum; }
    public void setBehavior(String behavior) { this.behavior = behavior; }
    public boolean isPreLoadAd() { return preLoadAd; }
    public void setPreLoadAd(boolean preLoadAd) { this.preLoadAd = preLoadAd; }
}
