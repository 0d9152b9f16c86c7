package unnamed;

public abstract class PlatformLogger {

    public static PlatformLogger forClass(Class clazz) {
        // Android runtimes report the VM name as Dalvik. Every other VM gets the plain Java
        // logger.
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            return new AndroidLogger(clazz.getSimpleName());
        }
        return new JavaLogger(clazz.getSimpleName());
    }

    /**
     * Logs the specified message
     * @param message The message to be logged
     */
    public abstract void log(String message);

}
