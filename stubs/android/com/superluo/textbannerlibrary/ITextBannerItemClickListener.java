// Stand-in for com.superluo.textbannerlibrary.ITextBannerItemClickListener of the TextBannerView library
// (ChessLuo/TextBannerViewDemo), which no registry here serves: a tap on the text that is showing.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
