package app.loader.file;

import app.loader.decode.Options;
import app.loader.decode.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File model, Options options) {
        return true;
    }

    @Override
    public Resource<File> build(File model, int width, int height, Options options) {
        return new FileDataFetcher(model);
    }
}
