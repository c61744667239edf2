/*
 * Single-method callback handing the edit button's GetTurnsItem to its handler.
 */
package com.draverio.doctorandroidapp.classes.interfaces;

import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

public interface ButtonEditBookClicked {

    public void buttonEditClicked(GetTurnsItem getTurnsItem);

}
