package unnamed;

public class ThreadBase extends Thread {
}
