/*
 * One video's id, title and medium thumbnail URL from a Data API item.
 */
package kr.melmemex.hottube.data;

public class VideoData {
    public String id;
    public String title;
    public String imgPath;
}
