// Stand-in for a renamed copy of Universal Image Loader's QueueProcessingType (served): names the served one.
package tasks.queue.order;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum ProcessingOrder {
    FIFO(QueueProcessingType.FIFO),
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    ProcessingOrder(QueueProcessingType type) {
        this.type = type;
    }
}
