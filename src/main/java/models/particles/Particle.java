package models.particles;

// A particle of a particle wallpaper; the engine that moves it is not part of this program
public class Particle {
}
