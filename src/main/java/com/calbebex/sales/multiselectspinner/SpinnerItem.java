/*
 * Mutable record for one selectable row: a numeric id, a display name, any payload object, and the
 * selected flag. MultiSpinnerSearch reads and flips that flag in place, so every list holding the
 * same instance sees the same state.
 */
package com.calbebex.sales.multiselectspinner;

public class SpinnerItem
{
    private long id;
    private String name;
    private Object data;
    private boolean selected;
    
    public long getId()
    {
        return id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public Object getData()
    {
        return data;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setData(Object data)
    {
        this.data = data;
    }
    
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
