/*
 * Pairs an int resource id with an image name. Both fields are public and have no setters, so any
 * change is a direct field write.
 */
package app.model;

public class PlanItem {
    public int resID;
    public String nameImage ;

    public PlanItem(int resID, String nameImage) {
        this.resID = resID;
        this.nameImage = nameImage;
    }


    public String getNameImage() {
        return nameImage;
    }

    public int getResID() {
        return resID;
    }

    @Override
    public String toString(){
        return "PlanItem{resID=" + resID + ", nameImage='" + nameImage + '\'' + '}';
    }
}
