// Stand-in for SimpleScanner (cn.szx.simplescanner.zbar): one decoded code.
package cn.szx.simplescanner.zbar;

public class Result {
    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
