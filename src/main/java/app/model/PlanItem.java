package app.model;

public class PlanItem {
    public int resID;
    public String nameImage ;

    public PlanItem(int v, String  s) {
        resID = v;
        nameImage = s;
    }


    public String getNameImage() {
        return nameImage;
    }

    public int getResID() {
        return resID;
    }

    @Override
    public String toString(){
        return "AutoImage{resID=" + resID + ", nameImage='" + nameImage + '\'' + '}';
    }
}
