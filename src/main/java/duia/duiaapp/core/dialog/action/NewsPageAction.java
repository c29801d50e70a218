package duia.duiaapp.core.dialog.action;

/**
 * Asks the host to open the news (my messages) page; sent by MyNewsDialog's ok button.
 */
public class NewsPageAction {
}
