package unnamed;

public interface PopupHost {
}
