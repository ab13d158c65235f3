/*
 * Plays MIDI sound effects from bundled resources, using one Player at a time. playEvent maps an
 * event code to a file and track id. play loads a new Player only when that id differs from
 * currentTrack, and otherwise rewinds the loaded one. close releases the Player and clears
 * currentTrack.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

class SoundPlayer {
    /**
     * Static, so one flag mutes or unmutes every instance.
     */
    static boolean enabled = true;
    private Player player;
    /**
     * -1 matches no track id, so the first play always loads.
     */
    int currentTrack = -1;

    public SoundPlayer() {
    }

    public void load(String trackName, String trackTitle, int track) {
        try {
            InputStream stream = getClass().getResourceAsStream(trackName);
            player = Manager.createPlayer(stream, trackTitle);
            player.realize();
            player.prefetch();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void play(String trackName, String trackTitle, int track) {
        try {
            if (enabled) {
                // Example: two calls to playEvent(5). The first loads strike.mid, and the second
                // restarts it from zero.
                if (track != this.currentTrack) {
                    close();
                    load(trackName, trackTitle, track);
                    player.start();
                    // Set only after start succeeds, so a failed load is tried again on the next
                    // call.
                    this.currentTrack = track;
                } else {
                    //start over
                    player.stop();
                    player.setMediaTime(0);
                    player.start();
                    
                }
            }
        } catch (Exception e) {
        }
    }

    public void close() {
        try {
            if (player != null) {
                player.close();
                // A closed player can't start over: the next play loads its track anew
                this.currentTrack = -1;
            }
        } catch (Exception ex) {
        }
    }

    public void playEvent(int track) {
        switch (track) {
            // Codes 0 and 3 share id 0, so switching between them rewinds instead of reloading.
            case 0:
            case 3:
                play("/sound/fp.mid", "audio/midi", 0);
                break;
            case 4:
                play("/sound/notice.mid", "audio/midi", 4);
                break;
            case 5:
                play("/sound/strike.mid", "audio/midi", 5);
                break;
            case 6:
                play("/sound/none.mid", "audio/midi", 6);
                break;
            case 7:
                play("/sound/normal.mid", "audio/midi", 7);
                break;
			default:
				break;
        }
    }

}
