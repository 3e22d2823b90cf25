/*
 * Groups nested callback interfaces: position-based item taps, active-job taps with a separate
 * chat tap, title visibility with optional text, and string-valued home-view clicks.
 */
package com.os.jinocustomer.interfaces;

public interface IAdapterClick {
    public interface IItemClick{
        public void onClick(int position);

    }

    public interface IActiveJobItemClick{
        public void onClick(int position);
        public void onChatClick(int position);

    }

    public interface ITitleChange{
        public void show(boolean show,String title);
        public void show(boolean show);

    }
    public interface IHomeView{
        public void onClick(String value);

    }

}
