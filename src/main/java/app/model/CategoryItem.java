/*
 * A category's title and picture URL, set in the constructor and read through the getters or the
 * public fields.
 */
package app.model;

public class CategoryItem {

    public String title;
    public String imageUrl;

    public CategoryItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
