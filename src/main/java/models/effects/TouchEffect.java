package models.effects;

// An effect drawn where the user touches the wallpaper, listed by its title
public class TouchEffect {
    public CharSequence title;

    public TouchEffect(CharSequence title) {
        this.title = title;
    }
}
