// Stand-in for Minecraft's FormattedText: text that can be visited piece by piece.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    /** visit: hands each piece to the consumer until one returns a value. */
    <T> Optional<T> m_5651_(ContentConsumer<T> consumer);

    interface ContentConsumer<T> {
        Optional<T> accept(String content);
    }
}
