/*
 * One row of the videoHistory table as a mutable, Serializable object. The DAO copies each of its
 * thirteen public fields to and from a column. The two String lists are stored as text produced by
 * the DAO's converter.
 */
package com.selnotix.weather.meteorological.expert.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no-argument construction and public fields, which is how the DAO creates and fills a bean
 * for each cursor row.
 */
public class VideoRecordHistoryBean implements Serializable {
    //标题
    public String title;
    //封面图
    public String coverImage;
    /*短剧状态 0 完结  1 更新中*/
    public int status = STATUS_DRAMA_FINISHED;
    //总共剧集
    public int total;
    //当前播放第几集
    public int current = 1;
    /**
     * Stored as nullable text and passed through unchanged by the DAO.
     */
    public String type;//短视频类型
    /*描述*/
    public String desc;
    /*剧本名称 scriptName*/
    public String scriptName;//原脚本名称
    /*剧本作者*/
    public String scriptAuthor;//原脚本作者

    /*主键id*/
    public long videoId;
    /*最近观看时间（历史记录排序条件用）--时间戳*/
    public long lastPlayTime;
    //已解锁剧集
    public List<String> unlockedIndex = new ArrayList<>();
    //已观看剧集
    public List<String> watchedIndex = new ArrayList<>();
    /**
     * These values are stored in the int status column. A NULL there is read back as 0, which
     * equals this constant.
     */
    public static final int STATUS_DRAMA_FINISHED = 0; //完结
    public static final int STATUS_DRAMA_UNFINISHED = 1; //更新中


    /**
     * Lists every persisted field, including both lists through their own toString.
     */
    @Override
    public String toString() {
        return "VideoRecordHistoryBean{" +
                "videoId=" + videoId +
                ", title='" + title + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", status=" + status +
                ", total=" + total +
                ", current=" + current +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", scriptAuthor='" + scriptAuthor + '\'' +
                ", lastPlayTime=" + lastPlayTime +
                ", unlockedIndex=" + unlockedIndex +
                ", watchedIndex=" + watchedIndex +
                '}';
    }
}
