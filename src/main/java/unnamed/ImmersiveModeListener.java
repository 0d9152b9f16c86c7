/*
 * Callback interface that receives the new on or off state of immersive mode.
 */
package unnamed;

public interface ImmersiveModeListener {

  void onImmersiveModeUpdated(boolean immersiveModeOn);
}
