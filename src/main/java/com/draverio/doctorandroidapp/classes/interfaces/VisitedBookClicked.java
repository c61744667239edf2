/*
 * Single-method callback handing a GetTurnsItem to the visited-button handler.
 */
package com.draverio.doctorandroidapp.classes.interfaces;

import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

public interface VisitedBookClicked {
    public void buttonVisitedClicked(GetTurnsItem getTurnsItem);
}
