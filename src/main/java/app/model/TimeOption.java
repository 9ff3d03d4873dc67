/*
 * Wraps one label string, which toString returns unchanged for display.
 */
package app.model;

public class TimeOption {

    public String text;

    public TimeOption(String text){
        this.text = text;
    }

    @Override
    public String toString(){
        return text;
    }
}
