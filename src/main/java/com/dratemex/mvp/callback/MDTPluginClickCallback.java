package com.dratemex.mvp.callback;

import com.dratemex.mvp.plugin.chat.ext.MDTEndConsultPlugin;

/**
 * Answers the MDT chat plugins: ending and voting on a multi-disciplinary consult.
 */
public interface MDTPluginClickCallback {
    void endMdtConsult(String consultId, String pluginKey, MDTEndConsultPlugin mdtEndConsultPlugin);

    void voteMDTConsult();
}
