/*
 * A category's id and title, plus the video list getVideoDatas refills.
 */
package kr.melmemex.hottube.data;

import java.util.ArrayList;

public class CategoryData {
    public String id;
    public String title;
    public ArrayList<VideoData> videoDatas = new ArrayList<>();
}
