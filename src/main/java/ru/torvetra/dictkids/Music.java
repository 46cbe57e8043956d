/*
 * Static sound helpers shared by every screen. initSoundPool must run before playClick makes any
 * sound. The theme player is created lazily on the first play and then kept, and Pause and Resume
 * bracket a screen's lifecycle by remembering whether the theme was playing.
 */
package ru.torvetra.dictkids;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

/** The click from a SoundPool and the theme from a MediaPlayer; silent while StartScreen.MusicBool is false. */
public class Music {
    private static SoundPool soundPool;
    private static int click;
    static MediaPlayer theme;
    private static boolean paused;

    public static void initSoundPool(Context context) {
        if (soundPool == null) {
            // Two streams let one click overlap another.
            soundPool = new SoundPool.Builder().setMaxStreams(2).build();
            click = soundPool.load(context, R.raw.click, 1);
        }
    }

    public static void playClick(Context context) {
        if (StartScreen.MusicBool && soundPool != null)
            soundPool.play(click, 1, 1, 0, 0, 1);
    }

    /** Plays the theme once, not looped, from where it was paused. */
    public static void playNoLoop(Context context) {
        if (!StartScreen.MusicBool)
            return;
        if (theme == null)
            theme = MediaPlayer.create(context.getApplicationContext(), R.raw.theme);
        if (theme != null) {
            theme.setLooping(false);
            theme.start();
        }
    }

    /** Stops the theme where it is, for the sound switched off. */
    public static void PauseTheme() {
        if (theme != null && theme.isPlaying())
            theme.pause();
    }

    /** Pauses the theme with the screen, to go on in Resume. */
    public static void Pause() {
        // Records the playing state before pausing, so Resume restarts only a theme that was
        // actually playing.
        paused = theme != null && theme.isPlaying();
        PauseTheme();
    }

    public static void Resume() {
        // MusicBool is checked again in case the sound was switched off while paused.
        if (paused && StartScreen.MusicBool)
            theme.start();
        paused = false;
    }
}
