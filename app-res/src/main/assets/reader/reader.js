/*
 * Stand-in for the reader's page script, the renderer that lays out, pages and measures the book
 * and is not part of this code. It shows the page's blocks as one scrolled column in the reader's
 * font size and padding, turns a page by a screen height, adds and removes blocks at either end,
 * and answers each request in the shape the app reads: a rendering result (viewport, scroll and the
 * blocks' items with their offsets) after a load, settings or content change; no markers, no
 * selection, and the id of the first visible block as the place of a bookmark.
 */
var readerJS = (function () {
  function apply(fontSize, padding, justify) {
    var style = document.body.style;
    style.margin = "0";
    style.padding = "0 " + padding + "px";
    style.fontSize = fontSize + "px";
    style.textAlign = justify ? "justify" : "start";
  }
  function blocks() { return Array.prototype.slice.call(document.querySelectorAll(".block")); }
  function firstVisible() {
    return blocks().filter(function (b) { return b.offsetTop + b.offsetHeight > window.scrollY; })[0];
  }
  function rendered() {
    var height = window.innerHeight || 1, size = document.documentElement.scrollHeight, items = [], seen = {};
    blocks().forEach(function (b) {
      var id = b.getAttribute("data-item");
      if (!seen[id]) { seen[id] = true; items.push({ itemuuid: id, offset: b.offsetTop }); }
    });
    Android.onRenderEnded(JSON.stringify({
      viewport: { width: window.innerWidth, height: height }, pages: null, elements: [], error: null,
      scroll: { offset: window.scrollY, size: size, pages: Math.max(1, Math.ceil(size / height)), chapters: [], items: items }
    }));
  }
  function html(list) { return list.join(""); }
  return {
    init: function (settings, page, items, chapters, openAt) {
      apply(settings["font-size"], settings["padding"], settings["justify"]);
      var all = blocks(), target = null;
      if (openAt.cfi || openAt.itemId) {
        target = all.filter(function (b) { return b.id === openAt.cfi || b.getAttribute("data-item") === openAt.itemId; })[0];
      }
      var size = document.documentElement.scrollHeight;
      window.scrollTo(0, target ? target.offsetTop : (openAt.progress || 0) * size);
      rendered();
    },
    applySettings: function (s) { apply(s.fontSize, s.padding, s.justify); rendered(); },
    changeContent: function (c) {
      var content = document.getElementById("content"), anchor = firstVisible(), top = anchor ? anchor.offsetTop : 0;
      c.removeFromTop.concat(c.removeFromBottom).forEach(function (id) {
        var b = document.getElementById(id);
        if (b) b.parentNode.removeChild(b);
      });
      content.insertAdjacentHTML("afterbegin", html(c.toTop));
      content.insertAdjacentHTML("beforeend", html(c.toBottom));
      // The block read before the change stays where it was on the screen.
      if (anchor && anchor.parentNode) window.scrollBy(0, anchor.offsetTop - top);
      rendered();
    },
    showPage: function (p) {
      if (p.pageNumber !== undefined) window.scrollTo(0, p.pageNumber * window.innerHeight);
      else window.scrollBy(0, (p.next ? 1 : -1) * window.innerHeight);
      Android.onPageShown("{}");
    },
    addBookmark: function () { return readerJS.getViewportCFI(); },
    getViewportCFI: function () {
      var b = firstVisible();
      return { cfi: b ? b.id : "", content: b ? b.textContent.substring(0, 100) : "" };
    },
    getViewportCFIRange: function () { return readerJS.getViewportCFI(); },
    createSelection: function () { return { cfi: "", text: "", rects: [], truncated: false }; },
    renderMarkers: function () { return { markers: [] }; },
    fixCfiAndRenderMarkers: function () { return { markers: [] }; }
  };
})();
