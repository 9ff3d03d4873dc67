package models.layers;

// The layers of a particle wallpaper that the engine's view draws; the engine is not part of this program
public class LayerManager {
}
