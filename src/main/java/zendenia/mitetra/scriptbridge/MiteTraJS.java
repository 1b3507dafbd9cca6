/*
 * Holds JavaScript snippets as string constants for a page's browser to run. The extractors read
 * the page's video elements and post their sources with the page title through window.mitetra.a,
 * each with a fixed message id: 5, 12 or 18. The library snippets only define helper functions
 * that later calls can use.
 */
package zendenia.mitetra.scriptbridge;

/**
 * Page scripts injected by the browser; results go to the "mitetra" bridge as window.mitetra.a(id,[...]),
 * id being the site id.
 */
public class MiteTraJS {
    public static final String SCRIPT_CSS_BUTTON = "var tm_s=document.createElement('style');tm_s.textContent='.tm_btn{position:absolute;z-index:999;padding:4px;background:#c00;color:#fff}';document.head.appendChild(tm_s)";
    public static final String SCRIPT_INSERT_LIB_FACEBOOK = "function tgetT(){return document.title;}function tm_x(){var v=document.getElementsByTagName('video');if(v.length>0)window.mitetra.a(5,[v[0].src,tgetT()]);}";
    public static final String SCRIPT_INSERT_LIB_INSTAGRAM = "function tgetT(){return document.title;}";
    /**
     * Posts every video at once as a JSON array of {width,height,url} objects in the first slot,
     * so the receiver must parse JSON. Nothing is posted when the page has no video.
     */
    public static final String SCRIPT_GET_INSTAGRAM_VIDEO = "javascript:(function(){var v=document.getElementsByTagName('video'),a=[];for(var i=0;i<v.length;i++)a.push({width:v[i].videoWidth,height:v[i].videoHeight,url:v[i].src});if(a.length>0)window.mitetra.a(12,[JSON.stringify(a),document.title]);})()";
    public static final String SCRIPT_GET_TIKTOK_VIDEO = "javascript:(function(){var v=document.getElementsByTagName('video');if(v.length>0)window.mitetra.a(18,[v[0].src,document.title]);})()";
}
