/*
 * Runnable that, when it runs, hands the key stored at construction to the owner's dispatcher.
 */
package unnamed;

public final class NotifyTask implements Runnable {
    public final HtmlHost owner;
    public final String key;

    @Override
    public final void run() {
        HtmlHost owner = this.owner;
        String key = this.key;
        owner.dispatcher.dispatch(key);
    }

    public NotifyTask(HtmlHost owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
