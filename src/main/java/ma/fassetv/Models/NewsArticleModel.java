/*
 * Holds one news article as plain fields: an int id and twelve strings for its kind, article id,
 * title, subtitle, photo, link, date, category id and name, article type, content and favorite
 * mark. It is built either all at once by the thirteen-argument constructor, whose parameter order
 * matches the field order, or empty and then filled by setters; no value is checked.
 */
package ma.fassetv.Models;

public class NewsArticleModel {
    /**
     * id is an int and articleId a separate string; setId changes only the int.
     */
    int id;
    /**
     * All of these are Strings, pubDate and favorite included, so the date and the favorite mark
     * are kept as text and never parsed here.
     */
    String type, articleId, title, subtitle, photo, link, pubDate, categoryid, category, articletype, content, favorite;

    /**
     * Twelve string parameters sit in a row, so two swapped arguments still compile; callers must
     * follow the declared order.
     */
    public NewsArticleModel(int id, String type, String articleId, String title, String subtitle, String photo,
                            String link, String pubDate, String categoryid, String category, String articletype,
                            String content, String favorite) {
        this.id = id;
        this.type = type;
        this.articleId = articleId;
        this.title = title;
        this.subtitle = subtitle;
        this.photo = photo;
        this.link = link;
        this.pubDate = pubDate;
        this.categoryid = categoryid;
        this.category = category;
        this.articletype = articletype;
        this.content = content;
        this.favorite = favorite;
    }

    /**
     * The empty constructor leaves id at 0 and every string null until the setters run.
     */
    public NewsArticleModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the date exactly as stored text; any parsing is left to the caller.
     */
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getArticletype() {
        return articletype;
    }

    public void setArticletype(String articletype) {
        this.articletype = articletype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the favorite mark as stored text, or null if it was never set.
     */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
