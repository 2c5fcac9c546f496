/*
 * Contract the pay panel uses to drive chapter selection, price previews and loading state.
 */
package app.novel.pay.preview;

public interface ChapterPickerView {

    void hideLoading();

    void selectChapters(int items);

    void selectChaptersWithDiscount(int items);

    void setPreviewCount(int count);

    void showLoading();
}
