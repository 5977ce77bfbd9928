/*
 * Plain data holder for one comment: its id, text, author name and profile URL, line count, and
 * the id of its parent.
 */
package com.privorix.bengalinewslive.comments;

public class Comment
{
    public int id;
    public String text;
    public String username;
    public String profileUrl;
    public int linesCount;
    public int parentId;
}
