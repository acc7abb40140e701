#!/usr/bin/env python3
"""Writes the content database assets/noble_marathi_gkca_1.5.db and res/values/content_key.xml.

Each run picks a fresh 16-character key, stores it in the string resource `data` in the form the
app reads (base64-encoded four times) and encrypts with it the columns the app decrypts: hex of
AES with Cipher "AES"'s default mode (ECB, PKCS#5 padding). Needs python3 and openssl.
"""
import base64
import os
import secrets
import sqlite3
import string
import subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))

NOTES = {  # notes_title row: (title, img) -> notes (title, text), ids 1..N within the category
    ("इतिहास", "img_itihas"): [
        ("शिवनेरी किल्ला", "शिवनेरी किल्ला पुणे जिल्ह्यातील जुन्नरजवळ आहे. येथे 19 फेब्रुवारी 1630 रोजी छत्रपती शिवाजी महाराजांचा जन्म झाला."),
        ("भारतीय स्वातंत्र्य", "15 ऑगस्ट 1947 रोजी भारत ब्रिटिश राजवटीतून स्वतंत्र झाला. पंडित जवाहरलाल नेहरू हे देशाचे पहिले पंतप्रधान झाले."),
        ("संयुक्त महाराष्ट्र चळवळ", "संयुक्त महाराष्ट्र चळवळीनंतर 1 मे 1960 रोजी मुंबईसह महाराष्ट्र राज्याची स्थापना झाली. हा दिवस महाराष्ट्र दिन म्हणून साजरा केला जातो."),
    ],
    ("भूगोल", "img_bhugol"): [
        ("सह्याद्री पर्वतरांग", "सह्याद्री म्हणजेच पश्चिम घाट महाराष्ट्राच्या पश्चिम भागात उत्तर-दक्षिण पसरलेला आहे. कळसूबाई हे त्याचे सर्वात उंच शिखर आहे."),
        ("गोदावरी नदी", "गोदावरी नदी नाशिक जिल्ह्यातील त्र्यंबकेश्वर येथे उगम पावते. तिला दक्षिण गंगा असेही म्हणतात."),
        ("महाराष्ट्राचे महसूल विभाग", "महाराष्ट्रात कोकण, पुणे, नाशिक, छत्रपती संभाजीनगर, अमरावती आणि नागपूर असे सहा महसूल विभाग आहेत."),
    ],
    ("विज्ञान", "img_vigyan"): [
        ("प्रकाशसंश्लेषण", "हिरव्या वनस्पती सूर्यप्रकाश, पाणी आणि कार्बन डायऑक्साइड वापरून अन्न तयार करतात. या क्रियेत ऑक्सिजन बाहेर पडतो."),
        ("सूर्यमाला", "सूर्यमालेत आठ ग्रह आहेत. गुरू हा सर्वात मोठा ग्रह असून बुध हा सूर्याच्या सर्वात जवळचा ग्रह आहे."),
        ("मानवी सांगाडा", "प्रौढ मानवी शरीरात 206 हाडे असतात. मांडीचे हाड हे सर्वात लांब हाड आहे."),
    ],
    ("अर्थव्यवस्था", "img_arthvyavstha"): [
        ("भारतीय रिझर्व्ह बँक", "भारतीय रिझर्व्ह बँकेची स्थापना 1 एप्रिल 1935 रोजी झाली. तिचे मुख्यालय मुंबई येथे आहे."),
        ("रुपयाचे चिन्ह", "भारतीय रुपयाचे ₹ हे चिन्ह 2010 साली स्वीकारण्यात आले."),
    ],
}

# Question bank: category title -> six questions (question, a, b, c, d, answer), three per set
GK = {
    "इतिहास प्रश्न": [
        ("शिवाजी महाराजांचा जन्म कोणत्या किल्ल्यावर झाला?", "शिवनेरी", "रायगड", "प्रतापगड", "सिंहगड", "शिवनेरी"),
        ("भारताला स्वातंत्र्य कोणत्या वर्षी मिळाले?", "1942", "1947", "1950", "1930", "1947"),
        ("भारतीय राज्यघटना कधी लागू झाली?", "15 ऑगस्ट 1947", "26 नोव्हेंबर 1949", "26 जानेवारी 1950", "2 ऑक्टोबर 1950", "26 जानेवारी 1950"),
        ("'स्वराज्य हा माझा जन्मसिद्ध हक्क आहे' हे कोणी म्हटले?", "महात्मा गांधी", "गोपाळ कृष्ण गोखले", "भगतसिंग", "लोकमान्य टिळक", "लोकमान्य टिळक"),
        ("महाराष्ट्र राज्याची स्थापना कधी झाली?", "1 मे 1960", "1 मे 1956", "26 जानेवारी 1960", "15 ऑगस्ट 1960", "1 मे 1960"),
        ("भारतीय राज्यघटनेचे शिल्पकार कोण?", "पंडित नेहरू", "डॉ. बाबासाहेब आंबेडकर", "सरदार पटेल", "डॉ. राजेंद्र प्रसाद", "डॉ. बाबासाहेब आंबेडकर"),
    ],
    "भूगोल प्रश्न": [
        ("महाराष्ट्रातील सर्वात उंच शिखर कोणते?", "साल्हेर", "महाबळेश्वर", "कळसूबाई", "तोरणा", "कळसूबाई"),
        ("गोदावरी नदीचा उगम कोठे होतो?", "त्र्यंबकेश्वर", "महाबळेश्वर", "भीमाशंकर", "अमरकंटक", "त्र्यंबकेश्वर"),
        ("महाराष्ट्राची राजधानी कोणती?", "पुणे", "मुंबई", "नागपूर", "नाशिक", "मुंबई"),
        ("जगातील सर्वात मोठा महासागर कोणता?", "अटलांटिक महासागर", "हिंदी महासागर", "आर्क्टिक महासागर", "पॅसिफिक महासागर", "पॅसिफिक महासागर"),
        ("महाराष्ट्राची उपराजधानी कोणती?", "नागपूर", "पुणे", "कोल्हापूर", "छत्रपती संभाजीनगर", "नागपूर"),
        ("कृष्णा नदीचा उगम कोठे होतो?", "त्र्यंबकेश्वर", "भीमाशंकर", "महाबळेश्वर", "कळसूबाई", "महाबळेश्वर"),
    ],
    "विज्ञान प्रश्न": [
        ("पाण्याचे रासायनिक सूत्र काय आहे?", "CO2", "H2O", "O2", "NaCl", "H2O"),
        ("मानवी शरीरातील सर्वात मोठा अवयव कोणता?", "यकृत", "हृदय", "त्वचा", "फुफ्फुस", "त्वचा"),
        ("प्रकाशाचा वेग सर्वाधिक कोणत्या माध्यमात असतो?", "पाणी", "काच", "हवा", "निर्वात", "निर्वात"),
        ("वनस्पती अन्न तयार करतात त्या क्रियेला काय म्हणतात?", "प्रकाशसंश्लेषण", "श्वसन", "बाष्पोत्सर्जन", "पचन", "प्रकाशसंश्लेषण"),
        ("सूर्यमालेतील सर्वात मोठा ग्रह कोणता?", "शनी", "गुरू", "पृथ्वी", "मंगळ", "गुरू"),
        ("प्रौढ मानवी शरीरात किती हाडे असतात?", "201", "212", "206", "300", "206"),
    ],
    "सामान्य प्रश्न": [
        ("भारताचा राष्ट्रीय प्राणी कोणता?", "सिंह", "हत्ती", "मोर", "वाघ", "वाघ"),
        ("भारताचा राष्ट्रीय पक्षी कोणता?", "मोर", "पोपट", "गरुड", "कावळा", "मोर"),
        ("भारताचे राष्ट्रगीत कोणी लिहिले?", "बंकिमचंद्र चटर्जी", "रवींद्रनाथ टागोर", "सरोजिनी नायडू", "महंमद इक्बाल", "रवींद्रनाथ टागोर"),
        ("महाराष्ट्राचे राज्यफूल कोणते?", "कमळ", "गुलाब", "ताम्हण", "झेंडू", "ताम्हण"),
        ("भारतीय रुपयाचे ₹ हे चिन्ह कोणत्या वर्षी स्वीकारले गेले?", "2005", "2000", "2014", "2010", "2010"),
        ("महाराष्ट्राचा राज्य प्राणी कोणता?", "शेकरू", "वाघ", "हरीण", "हत्ती", "शेकरू"),
    ],
}

# Current affairs: category title -> four questions, two per set
AFFAIRS = {
    "राष्ट्रीय": [
        ("भारताच्या राष्ट्रपतींचे अधिकृत निवासस्थान कोणते?", "संसद भवन", "राष्ट्रपती भवन", "राजभवन", "वर्षा", "राष्ट्रपती भवन"),
        ("भारतीय रिझर्व्ह बँकेचे मुख्यालय कोठे आहे?", "मुंबई", "नवी दिल्ली", "कोलकाता", "चेन्नई", "मुंबई"),
        ("लोकसभेचा कार्यकाळ किती वर्षांचा असतो?", "4 वर्षे", "6 वर्षे", "5 वर्षे", "3 वर्षे", "5 वर्षे"),
        ("भारतात निवडणुका कोणती संस्था घेते?", "नीती आयोग", "सर्वोच्च न्यायालय", "संसद", "भारतीय निवडणूक आयोग", "भारतीय निवडणूक आयोग"),
    ],
    "आंतरराष्ट्रीय": [
        ("संयुक्त राष्ट्रसंघाचे मुख्यालय कोठे आहे?", "न्यूयॉर्क", "जिनिव्हा", "पॅरिस", "लंडन", "न्यूयॉर्क"),
        ("जागतिक आरोग्य संघटनेचे मुख्यालय कोठे आहे?", "न्यूयॉर्क", "जिनिव्हा", "रोम", "व्हिएन्ना", "जिनिव्हा"),
        ("जपानचे चलन कोणते?", "युआन", "वॉन", "येन", "डॉलर", "येन"),
        ("जागतिक पर्यावरण दिन कधी साजरा केला जातो?", "22 एप्रिल", "21 मार्च", "16 सप्टेंबर", "5 जून", "5 जून"),
    ],
    "क्रीडा": [
        ("क्रिकेट संघात किती खेळाडू असतात?", "11", "9", "10", "12", "11"),
        ("उन्हाळी ऑलिम्पिक स्पर्धा किती वर्षांनी होतात?", "2", "4", "3", "5", "4"),
        ("भारताचा राष्ट्रीय क्रीडा दिन कोणाच्या जयंतीनिमित्त साजरा होतो?", "सचिन तेंडुलकर", "मिल्खा सिंग", "मेजर ध्यानचंद", "कपिल देव", "मेजर ध्यानचंद"),
        ("बुद्धिबळात प्रत्येक खेळाडूकडे सुरुवातीला किती मोहरे असतात?", "8", "12", "32", "16", "16"),
    ],
}

GK_EXAMS = 112  # que_set rows 0..111 take gk_data by set_id; the rows after them take affairs_data
QUESTION = "id INTEGER, cat_id TEXT, set_id INTEGER, que TEXT, a TEXT, b TEXT, c TEXT, d TEXT, ans TEXT"
SCHEMA = {  # table -> (columns, columns the app decrypts)
    "notes_title": ("id INTEGER, title TEXT, img TEXT", ()),
    "notes": ("id INTEGER, cat_id TEXT, title TEXT, text TEXT", (2, 3)),
    "gk_category": ("id INTEGER, cat_id TEXT, title TEXT", ()),
    "gk_sets": ("id INTEGER, cat_id TEXT, detail TEXT, title TEXT", ()),
    "gk_data": (QUESTION, (3, 4, 5, 6, 7, 8)),
    "que_set": ("id INTEGER PRIMARY KEY, title TEXT", ()),
    "affairs_category": ("id INTEGER, cat_id TEXT, title TEXT", ()),
    "affairs_sets": ("id INTEGER, set_key TEXT, name TEXT, heading TEXT, cat_id TEXT", ()),
    "affairs_data": (QUESTION, (3, 4, 5, 6, 7, 8)),
}


def rows():
    data = {table: [] for table in SCHEMA}
    for cat, ((title, img), notes) in enumerate(NOTES.items(), 1):
        data["notes_title"].append((cat, title, img))
        data["notes"] += [(i, str(cat), t, text) for i, (t, text) in enumerate(notes, 1)]
    pool = [q for questions in GK.values() for q in questions]
    for cat, title in enumerate(GK, 1):
        data["gk_category"].append((cat, "g%d" % cat, title))
        for n in (1, 2):
            data["gk_sets"].append((len(data["gk_sets"]) + 1, "g%d" % cat, "g%ds%d" % (cat, n), "संच %d" % n))
    for i in range(GK_EXAMS * 3):  # three questions an exam; the first 24 rows are the bank sets too
        bank_set = data["gk_sets"][i // 3][2] if i < len(pool) else ""
        data["gk_data"].append((i + 1, bank_set, i // 3 + 1) + pool[i % len(pool)])
        if i % 3 == 0:
            data["que_set"].append((i // 3 + 1, "सराव परीक्षा %d" % (i // 3 + 1)))
    affairs = [q for questions in AFFAIRS.values() for q in questions]
    for cat, title in enumerate(AFFAIRS, 1):
        data["affairs_category"].append((cat, "c%d" % cat, title))
        for n in (1, 2):
            key = "c%ds%d" % (cat, n)
            data["affairs_sets"].append((len(data["affairs_sets"]) + 1, key, "संच %d" % n, "%s - संच %d" % (title, n), "c%d" % cat))
    for i, question in enumerate(affairs):  # four affairs exams of three questions
        exam = GK_EXAMS + i // 3 + 1
        data["affairs_data"].append((i + 1, data["affairs_sets"][i // 2][1], exam) + question)
        if i % 3 == 0:
            data["que_set"].append((exam, "चालू घडामोडी परीक्षा %d" % (exam - GK_EXAMS)))
    return data


def encrypt(texts, key):
    """Encrypts each text on its own: ECB blocks stand alone, so one openssl run does them all."""
    padded = []
    for text in texts:
        raw = text.encode()
        padded.append(raw + bytes([16 - len(raw) % 16]) * (16 - len(raw) % 16))
    out = subprocess.run(["openssl", "enc", "-aes-128-ecb", "-nopad", "-K", key.encode().hex()],
                         input=b"".join(padded), capture_output=True, check=True).stdout
    hexes, pos = [], 0
    for block in padded:
        hexes.append(out[pos:pos + len(block)].hex())
        pos += len(block)
    return hexes


def main():
    key = "".join(secrets.choice(string.ascii_letters + string.digits) for _ in range(16))
    data = rows()
    plain = [row[c] for table, (_, hidden) in SCHEMA.items() for row in data[table] for c in hidden]
    hidden_text = iter(encrypt(plain, key))
    path = os.path.join(ROOT, "assets", "noble_marathi_gkca_1.5.db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for table, (columns, hidden) in SCHEMA.items():
        db.execute("CREATE TABLE %s (%s)" % (table, columns))
        for row in data[table]:
            row = [next(hidden_text) if c in hidden else v for c, v in enumerate(row)]
            db.execute("INSERT INTO %s VALUES (%s)" % (table, ",".join("?" * len(row))), row)
    db.commit()
    db.close()
    encoded = key.encode()
    for _ in range(4):
        encoded = base64.b64encode(encoded)
    with open(os.path.join(ROOT, "res", "values", "content_key.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                '    <!-- written by scripts/make_content.py with the database -->\n'
                '    <string name="data" translatable="false">%s</string>\n</resources>\n' % encoded.decode())


if __name__ == "__main__":
    main()
