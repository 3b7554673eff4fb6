package unnamed;

/** The chapters of the reader on the main menu: a name and a text each, "\n" breaks a line. */
public final class Chapters {

    public static final String[] chapterNames = {
        "Hồi 1: Quân Tào xuống Nam",
        "Hồi 2: Liên minh Tôn Lưu",
        "Hồi 3: Lửa trên sông Trường Giang"
    };

    public static final String[] chapterTexts = {
        "Phương Bắc đã yên, Tào Tháo kéo đại quân xuống phía Nam.\n"
            + "Thuyền chiến nối nhau trên sông, cờ xí rợp trời.\n\n"
            + "Lưu Bị quân ít, phải lui về Hạ Khẩu và tính kế giữ mình.",
        "Gia Cát Lượng sang Giang Đông gặp Tôn Quyền.\n"
            + "Trong triều nhiều người muốn hàng, nhưng Chu Du quyết đánh.\n\n"
            + "Hai nhà bắt tay, cùng chống quân Tào.",
        "Quân Tào không quen sông nước, đem thuyền xích lại với nhau.\n"
            + "Gió Đông nổi lên, thuyền lửa lao vào thủy trại.\n\n"
            + "Lửa cháy đỏ cả mặt sông, quân Tào tan vỡ, thiên hạ chia ba."
    };
}
