package unnamed;

/** Receives an extractor's tracks and its seek information. */
public interface TrackOutputHost {
    TrackOutput track(int id, int type);

    void endTracks();

    void setSeekInfo(SeekInfo seekInfo);
}
